/*
 * prices and payTypes are filled from one pay/config response. price and payType are indexes into
 * them, and are -1 while the list is empty. Both grids mark the selected row from those indexes. A
 * tap changes the index and redraws the grid, and a tap on the price grid also relabels the pay
 * button through renderButton. pay reads both indexes, takes the amount and its config id from the
 * price row, and dispatches on the pay type's code. onResume refreshes the coin balance whenever
 * the screen comes back.
 */
package com.pelvonor.chat.modules.me

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.R
import com.pelvonor.chat.base.AppBarActivity
import com.pelvonor.chat.common.H5
import com.pelvonor.chat.databinding.ItemQuicklyPayTypeBinding
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.model.PayTypeListBean
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.base.toast
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.thridparty.pay.AibeiPayHelper
import com.pelvonor.chat.thridparty.pay.AliPayHelper
import com.pelvonor.chat.thridparty.pay.BasePay
import com.pelvonor.chat.thridparty.pay.HeLiPayHelper
import com.pelvonor.chat.thridparty.pay.PullMiPayHelper
import com.pelvonor.chat.thridparty.pay.QWalletPayHelper
import com.pelvonor.chat.thridparty.pay.QfWxPayHelper
import com.pelvonor.chat.thridparty.pay.ShengWxPayHelper
import com.pelvonor.chat.thridparty.pay.TongLePayHelper
import com.pelvonor.chat.thridparty.pay.WeChatPayHelper
import com.pelvonor.chat.thridparty.pay.Xqt2PayHelper
import com.pelvonor.chat.thridparty.pay.XzPayHelper
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.utils.JSONUtil
import org.json.JSONObject

/**
 * Recharge: the coin balance, the amounts the server offers and its ways to pay (pay/config); the
 * pay button registers the order and hands it to the chosen way's pay helper (by its code). Extras:
 * isVisibleGoldCoinDetail shows the link to the coin statement, from is where the recharge began.
 */
class RechargeActivity : AppBarActivity() {

    private val prices = mutableListOf<JSONObject>()
    private val payTypes = mutableListOf<PayTypeListBean>()
    /**
     * Indexes of the chosen amount and the chosen way to pay. -1 means nothing is chosen, and
     * pay() then does nothing.
     */
    private var price = -1
    private var payType = -1
    private lateinit var payButton: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge)
        setTitle(R.string.recharge)
        // Stored on BasePay, where it is shared and replaced each time this screen is created. A
        // missing extra stores an empty string.
        BasePay.createdFrom = intent.getStringExtra("from") ?: ""
        if (intent.getBooleanExtra("isVisibleGoldCoinDetail", false)) {
            rightTextButton.setText(R.string.recharge_coin_detail)
            rightTextButton.visibility = View.VISIBLE
        }
        payButton = findViewById(R.id.recharge_pay)
        payButton.onClick { pay() }
        findViewById<RecyclerView>(R.id.recharge_prices).apply {
            layoutManager = GridLayoutManager(this@RechargeActivity, 3)
            adapter = PriceAdapter()
        }
        findViewById<RecyclerView>(R.id.recharge_pay_types).apply {
            layoutManager = LinearLayoutManager(this@RechargeActivity)
            adapter = PayTypeAdapter()
        }
        // Before any config arrives, price is -1, so the button shows the plain recharge label.
        renderButton()
        load()
    }

    override fun onRightButtonClick() {
        H5.goldDetails()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first. A network failure is ignored and the previous
        // balance text stays.
        val request = JsonObjectRequest(ApiUtils.getApiUserInfo("coins"), null, { response ->
            if (!isFinishing && !MySingleton.showErrorCode(this, response)) {
                findViewById<TextView>(R.id.recharge_coins).text = getString(R.string.recharge_balance, response.optString("coins"))
            }
        }, { })
        MySingleton.getInstance().addToRequestQueue(request)
    }

    private fun load() {
        val request = JsonObjectRequest(ApiUtils.getApiMiddle("pay/config", ""), null, { response ->
            if (isFinishing || MySingleton.showErrorCode(this, response)) return@JsonObjectRequest
            prices.clear()
            payTypes.clear()
            response.optJSONArray("list")?.let { for (i in 0 until it.length()) prices.add(it.getJSONObject(i)) }
            response.optJSONArray("pay_type_list")?.let {
                // Entries for which JSONUtil.fromJSON returns null are dropped, so payTypes may be
                // shorter than the array.
                for (i in 0 until it.length()) JSONUtil.fromJSON(it.getJSONObject(i), PayTypeListBean::class.java)?.let(payTypes::add)
            }
            // A fresh config resets the choice to the first row. For example, 6 amounts and 2 ways
            // select amount 0 and way 0.
            price = if (prices.isEmpty()) -1 else 0
            payType = if (payTypes.isEmpty()) -1 else 0
            findViewById<RecyclerView>(R.id.recharge_prices).adapter?.notifyDataSetChanged()
            findViewById<RecyclerView>(R.id.recharge_pay_types).adapter?.notifyDataSetChanged()
            renderButton()
        }, { MySingleton.showVolleyError(this, it) })
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        MySingleton.getInstance().addToRequestQueue(request)
    }

    private fun renderButton() {
        // Fills the chosen row's price into the recharge_pay format. For example, a row with price
        // 30 shows 30.
        payButton.text = if (price < 0) getString(R.string.recharge) else getString(R.string.recharge_pay, prices[price].optInt("price"))
    }

    /** Registers the order for the chosen amount and pays it the chosen way. */
    private fun pay() {
        if (price < 0 || payType < 0) return
        val item = prices[price]
        // The row's price goes to the helper as the amount and its id as the config id. Every
        // helper also gets 1 and the PayTypeListBean.
        val rmb = item.optInt("price")
        val configId = item.optInt("id")
        val type = payTypes[payType]
        // The codes "qqwallet" and "qq" share one helper. Five helpers take a sixth argument,
        // which is null here. An unknown code only shows a toast.
        when (type.code) {
            "alipay" -> AliPayHelper().startPay(this, rmb, configId, 1, type)
            "wx" -> WeChatPayHelper().startPay(this, rmb, configId, 1, type)
            "qqwallet", "qq" -> QWalletPayHelper().startPay(this, rmb, configId, 1, type)
            "aibei" -> AibeiPayHelper().startPay(this, rmb, configId, 1, type)
            "heli" -> HeLiPayHelper().startPay(this, rmb, configId, 1, type)
            "pullmi" -> PullMiPayHelper().startPay(this, rmb, configId, 1, type, null)
            "qfwx" -> QfWxPayHelper().startPay(this, rmb, configId, 1, type, null)
            "shengwx" -> ShengWxPayHelper().startPay(this, rmb, configId, 1, type, null)
            "tongle" -> TongLePayHelper().startPay(this, rmb, configId, 1, type, null)
            "xqt2" -> Xqt2PayHelper().startPay(this, rmb, configId, 1, type, null)
            "xz" -> XzPayHelper().startPay(this, rmb, configId, 1, type)
            else -> toast(getString(R.string.recharge_pay_type_unknown))
        }
    }

    private inner class PriceAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.main_price_item, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = prices[position]
            holder.itemView.findViewById<TextView>(R.id.price_coins).text = getString(R.string.red_packet_coins, item.optString("coins"))
            holder.itemView.findViewById<TextView>(R.id.price_rmb).text = getString(R.string.recharge_rmb, item.optInt("price"))
            // Selection is recomputed on each bind, so notifyDataSetChanged after a tap moves the
            // highlight from the old row to the new one.
            holder.itemView.isSelected = position == price
            holder.itemView.setOnClickListener {
                price = holder.bindingAdapterPosition
                notifyDataSetChanged()
                // The button label shows the chosen amount, so it is relabelled after the grid
                // changes.
                renderButton()
            }
        }

        override fun getItemCount() = prices.size
    }

    private inner class PayTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(ItemQuicklyPayTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false).root) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val row = ItemQuicklyPayTypeBinding.bind(holder.itemView)
            val type = payTypes[position]
            row.tvPay.text = type.name
            ImageLoader.displayImage(this@RechargeActivity, type.icon, row.ivPay)
            row.clPayType.isSelected = position == payType
            // Ways that aren't chosen are drawn at half opacity as well as unselected.
            row.clPayType.alpha = if (position == payType) 1f else 0.5f
            holder.itemView.setOnClickListener {
                // Choosing a way doesn't relabel the button, because the label depends only on the
                // amount.
                payType = holder.bindingAdapterPosition
                notifyDataSetChanged()
            }
        }

        override fun getItemCount() = payTypes.size
    }
}
