package listener;

/**
 * A click on the my-location button (the map views take it and call nothing on it yet).
 */
public interface MyLocationButtonClickListener {

}
