package listener;

/**
 * A marker route drawn (the map views take it and call nothing on it yet).
 */
public interface MarkerRouterFinishListener {

}
