/*
 * Shows the application's list of VPN lines, preselects the one at the shared index lineChoose,
 * and on confirm posts the chosen address through EventBus and closes. The adapter callback
 * records the user's pick in mChooseLine and selectPosition, and the confirm button reads those
 * two fields.
 */
package com.example.newwebtool

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.example.newwebtool.adapter.ChooseLineVpnAdapter
import com.example.newwebtool.model.EventBase
import com.example.newwebtool.model.EventVpnPack
import com.example.newwebtool.model.VpnNodeInfo
import org.greenrobot.eventbus.EventBus

class LineVpnChooseActivity : BaseActivity() {
    companion object {
         /**
          * Kept in the companion so the chosen index outlives this screen and preselects the same
          * line next time; it is only updated when a line with a non-empty address is confirmed.
          */
         var lineChoose = 0

    }

    private var selectPosition: Int = 0   // 选中的位置
    private val mAdapter: ChooseLineVpnAdapter by lazy {
        ChooseLineVpnAdapter { data, position ->
            mChooseLine = data
            selectPosition = position
        }
    }
    var mChooseLine: VpnNodeInfo? = null

    fun initView() {
        findViewById<View>(R.id.backIv).setOnClickListener { finish() }
        findViewById<TextView>(R.id.titleCenterTv).text = "切换线路"
        val mRvLine: RecyclerView = findViewById(R.id.rvLine)
        val mTvSure: View = findViewById(R.id.tvSure)
        val tvClose: View = findViewById(R.id.tvClose)

        mRvLine.adapter = mAdapter
        val mVpnLineInfo = MyApplication.mVpnLineInfo
        // Marks exactly one node as chosen; if lineChoose is past the end, none is marked and
        // mChooseLine stays null, so confirm does nothing until the user picks a line.
        mVpnLineInfo.forEachIndexed { index, node ->
            node.isChoose = index == lineChoose
            if (index == lineChoose){
                mChooseLine = node
                selectPosition = index
            }
        }
        mAdapter.setNewInstance(mVpnLineInfo)
        mTvSure.setOnClickListener {
            mChooseLine?.run {
                if (address.isNullOrEmpty()){
                    ToastUtils.showShort("无效线路,请选择其他线路")
                }else{
                    lineChoose = selectPosition
                    EventBus.getDefault().post(EventVpnPack(this.address))
                    finish()
                }
            }
        }
        tvClose.setOnClickListener {
            EventBus.getDefault().post(EventBase(201))
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_line_choose_layout)
        initView()

    }
}
