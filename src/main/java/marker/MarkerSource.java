package marker;

/**
 * Something a map shows as a marker at a coordinate; the cluster manager groups these.
 */
public interface MarkerSource {

    double getLatitude();

    double getLongitude();
}
