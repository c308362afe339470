package dramelor

/** Names the artificial frame CoroutineCallerTrace.primaryFrame() builds. */
class PrimaryFrameMarker

/** Names the artificial frame CoroutineCallerTrace.secondaryFrame() builds. */
class SecondaryFrameMarker
