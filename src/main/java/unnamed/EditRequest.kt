package unnamed

class EditRequest(val key: String, val value: String?)
