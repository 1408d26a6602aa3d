/*
 * Binds a list of VpnNodeInfo lines to rows that show a name and a flag icon, and makes a tapped
 * row the only selected one. A row click first passes the item and its position to itemClick. It
 * then rewrites isChoose across the whole list and rebinds every row so the icons match.
 */
package com.example.newwebtool.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.newwebtool.R
import com.example.newwebtool.model.VpnNodeInfo

class ChooseLineVpnAdapter (var itemClick: (VpnNodeInfo, Int) -> Unit = { _, _ -> }) : BaseQuickAdapter<VpnNodeInfo, BaseViewHolder>(R.layout.item_line_layout, null) {
    override fun convert(helper: BaseViewHolder, item: VpnNodeInfo) {

        helper.let { hp ->
            val view = hp.getView<ImageView>(R.id.imgFlag)
            // Reset first because row views are recycled; otherwise a reused row could keep the
            // selected icon of an earlier item.
            view.setImageResource(R.mipmap.ic_vpn_unselected)
            item.let { info ->
                if (info.isChoose) {
                    view.setImageResource(R.mipmap.ic_vpn_select)
                }
                hp.setText(R.id.tvLineName, info.name)

            }
            hp.getView<View>(R.id.rootView).setOnClickListener {
                // The callback runs before isChoose is rewritten, so it still sees the previous
                // selection flags.
                itemClick(data[hp.layoutPosition], hp.layoutPosition)
                // Only the clicked line stays selected
                data.forEachIndexed { index, node ->
                    node.apply {
                        if (index == hp.layoutPosition) {
                            isChoose = true
                        } else {
                            isChoose = false
                        }
                    }
                }
                // A whole-list refresh is needed because the previously selected row, wherever it
                // is, must lose its icon too.
                notifyDataSetChanged()
            }
        }
    }
}
