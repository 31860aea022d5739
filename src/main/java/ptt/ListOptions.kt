package ptt

/** What a titled item list does with its rows (see lists.ListViews.ItemList): a tap on a row hands its item here. */
interface ListOptions {
    fun onItemClick(item: Any?)
}
