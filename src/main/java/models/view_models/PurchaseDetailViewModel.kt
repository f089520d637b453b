/*
 * Turns one purchase history record into a flat, ordered list of typed rows for a detail screen.
 * The list is built once in init: a total header, one summary row, an items header, one row per
 * item and a closing tax row.
 */
package models.view_models

import android.content.Context

import com.zenmetix.contractorrewards.R

import models.realm.PurchaseHistoryDetailRealmModel
import models.realm.PurchaseItemRealmModel

import presentation.activities.PurchaseHistoryActivity

class PurchaseDetailViewModel(context: Context?, historyType: PurchaseHistoryActivity.HistoryType, model: PurchaseHistoryDetailRealmModel) {


    enum class RowType {
        HEADER, SUMMARY, SUMMARY_WITH_NAME, ITEMS, TAX
    }

    open class PurchaseDetailRow(val rowType: RowType)

    /**
     * The row type is SUMMARY_WITH_NAME when isShowName is true, and SUMMARY otherwise.
     */
    class PurchaseDetailSummaryRow(val detail: PurchaseHistoryDetailRealmModel, isShowName: Boolean) : PurchaseDetailRow(if (isShowName) RowType.SUMMARY_WITH_NAME else RowType.SUMMARY)

    class PurchaseDetailItemsRow(val item: PurchaseItemRealmModel) : PurchaseDetailRow(RowType.ITEMS)

    class PurchaseDetailSectionHeader(val title: String) : PurchaseDetailRow(RowType.HEADER)

    private var mRow = ArrayList<PurchaseDetailRow>()

    init {
        /**
         * With a null context the header titles are empty strings.
         */
        mRow.add(PurchaseDetailSectionHeader(context?.getString(R.string.purchase_history_detail_purchase_total) ?: ""))

        mRow.add(PurchaseDetailSummaryRow(model, historyType == PurchaseHistoryActivity.HistoryType.BUSINESS))

        /**
         * The item count is the format argument, so three items pass 3 into the string resource.
         */
        mRow.add(PurchaseDetailSectionHeader(context?.getString(R.string.purchase_history_detail_items_deprecated, model.items.size) ?: ""))

        for (item in model.items) {

            mRow.add(PurchaseDetailItemsRow(item))
        }

        mRow.add(PurchaseDetailRow(RowType.TAX))
    }

    /**
     * Returns the backing list itself, so callers see and share the same rows.
     */
    val row: ArrayList<PurchaseDetailRow>
        get() = mRow

}
