/*
 * Mutable holder for a list view's selection, element data, count, scroll offset and index items.
 */
package solsavo.viewer.presentation;

import java.util.List;

import solsavo.viewer.IndexItem;

class ListViewState
{
    int selectedIndex;

    BasicPresentationListView.ElementData [] elements;

    int count;

    int scrollOffset;

    List<IndexItem> indexItems;
}
