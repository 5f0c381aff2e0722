/*
 * Filters a stored list of last searches: it returns a new list of the entries whose searchText
 * contains the query, ignoring case, in their original order.
 */
package app.car

class LastSearchFilter {
    var lastSearchEntities: List<LastSearchEntity>
    init {
        lastSearchEntities = emptyList()
    }

    fun filter(searchQuery: String): MutableList<LastSearchEntity> {
        val response: MutableList<LastSearchEntity> = arrayListOf()
        for(lastSearchEntity in lastSearchEntities) {
            // An empty query matches every entry.
            if(lastSearchEntity.searchText.toLowerCase().contains(searchQuery.toLowerCase())) {
                response.add(lastSearchEntity)
            }
        }
        return response
    }
}
