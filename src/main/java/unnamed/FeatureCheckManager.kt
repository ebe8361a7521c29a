package unnamed

// Names the feature checks to CrashShield
class FeatureCheckManager
