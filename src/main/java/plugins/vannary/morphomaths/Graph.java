package plugins.vannary.morphomaths;

/** The skeleton's graph; analyzeSkeleton only creates it. */
public class Graph {
}
