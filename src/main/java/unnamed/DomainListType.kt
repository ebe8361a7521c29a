package unnamed

import com.google.gson.reflect.TypeToken

/** Gson type of a saved domain route. */
class DomainListType : TypeToken<List<DomainEntry>>()
