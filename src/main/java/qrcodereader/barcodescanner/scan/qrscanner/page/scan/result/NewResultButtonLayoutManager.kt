/*
 * Lays out result buttons in one horizontal row whose sizing depends on spanCount. When spanCount
 * is at most gridColumns (4), the row does not scroll and each child gets an equal share of the
 * inner width. Above that, each child gets the fixed buttonWidth and the row scrolls sideways.
 */
package qrcodereader.barcodescanner.scan.qrscanner.page.scan.result

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import res.DimenRes

import util.ScreenUtils

class NewResultButtonLayoutManager(
    context: Context,
    private val spanCount: Int
) : LinearLayoutManager(context, HORIZONTAL, false) {
    
    private val gridColumns = 4
    /**
     * For example, with a 1080 px screen, 40 px list padding and a 300 px cap, (1080 - 40) / 4 =
     * 260, so each button is 260 px wide.
     */
    private val buttonWidth = minOf(
        context.resources.getDimensionPixelSize(DimenRes.resultButtonMaxWidth),
        (ScreenUtils.getScreenWidth(context) - context.resources.getDimensionPixelSize(DimenRes.resultButtonListPadding)) / gridColumns
    )
    
    override fun canScrollHorizontally(): Boolean {
        return spanCount > gridColumns
    }
    
    override fun measureChildWithMargins(child: View, widthUsed: Int, heightUsed: Int) {
        // In this branch spanCount must be positive, because a value of zero makes the division
        // below throw ArithmeticException.
        if (spanCount <= gridColumns) {
            // 当按钮数量 <= 4个时，让按钮平分父容器宽度
            val availableWidth = width - paddingStart - paddingEnd
            // For example, 960 px of inner width and 3 spans give 320 px cells; integer division
            // drops any leftover pixels.
            val cellWidth = availableWidth / spanCount
            // The width is EXACTLY the cell size, so widthUsed and the child's horizontal margins
            // are not subtracted.
            val childWidthSpec = View.MeasureSpec.makeMeasureSpec(cellWidth, View.MeasureSpec.EXACTLY)
            val lp = child.layoutParams as RecyclerView.LayoutParams
            val childHeightSpec = getChildMeasureSpec(
                height,
                heightMode,
                paddingTop + paddingBottom + lp.topMargin + lp.bottomMargin,
                lp.height,
                canScrollVertically()
            )
            child.measure(childWidthSpec, childHeightSpec)
        } else {
            // 当按钮数量 > 4个时，使用固定宽度，支持横向滚动
            val childWidthSpec = View.MeasureSpec.makeMeasureSpec(buttonWidth, View.MeasureSpec.EXACTLY)
            val lp = child.layoutParams as RecyclerView.LayoutParams
            val childHeightSpec = getChildMeasureSpec(
                height,
                heightMode,
                paddingTop + paddingBottom + lp.topMargin + lp.bottomMargin,
                lp.height,
                canScrollVertically()
            )
            child.measure(childWidthSpec, childHeightSpec)
        }
    }
}
