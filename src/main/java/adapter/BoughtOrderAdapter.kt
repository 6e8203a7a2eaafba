/*
 * Shows the bought orders in a RecyclerView, one row per order. submitList copies new data into
 * the adapter's own list and redraws every row. onBindViewHolder fills a recycled row's text views
 * from the order at its position.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belvovia.app_real.R
import com.belvovia.common.model.BoughtOrderModel

/**
 * The user's bought orders, one item_real_bought_order row each. The list given is the adapter's
 * own: submitList replaces its contents.
 */
class BoughtOrderAdapter(private val orders: MutableList<BoughtOrderModel>) :
    RecyclerView.Adapter<BoughtOrderAdapter.OrderViewHolder>() {

    /**
     * Each row's text views are found once here and reused every time the row is rebound.
     */
    class OrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvGoodsName: TextView = itemView.findViewById(R.id.tvGoodsName)
        val tvAmount: TextView = itemView.findViewById(R.id.tvAmount)
        val tvPayChannel: TextView = itemView.findViewById(R.id.tvPayChannel)
        val tvOrderNo: TextView = itemView.findViewById(R.id.tvOrderNo)
        val tvPayTime: TextView = itemView.findViewById(R.id.tvPayTime)
    }

    /**
     * The list is cleared before the new items are copied in, so passing the adapter's own list
     * would leave it empty.
     */
    fun submitList(list: List<BoughtOrderModel>) {
        orders.clear()
        orders.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder =
        OrderViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_real_bought_order, parent, false)
        )

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        val order = orders[position]
        holder.tvGoodsName.text = order.goodsName
        // Amount, order number and pay time each get a fixed prefix; for an amount of 12.5 the row
        // reads ¥12.5.
        holder.tvAmount.text = "¥${order.amount}"
        holder.tvPayChannel.text = order.payChannel
        holder.tvOrderNo.text = "订单号：${order.orderNo}"
        holder.tvPayTime.text = "支付时间：${order.payTime}"
    }

    override fun getItemCount(): Int = orders.size
}
