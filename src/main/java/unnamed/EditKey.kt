package unnamed

class EditKey(val name: String)
