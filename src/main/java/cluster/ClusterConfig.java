package cluster;

/**
 * Settings of marker clustering (the map views take it and apply none yet).
 */
public class ClusterConfig {
}
