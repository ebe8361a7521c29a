package unnamed

/** A data source whose positions are already relative to the start of the data it serves. */
interface RelativeSource : DataSource
