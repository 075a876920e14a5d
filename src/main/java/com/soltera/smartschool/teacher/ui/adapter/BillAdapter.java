/*
 * Fills rows of the item_bill layout from a list of BillBean records for a BaseAdapter-backed
 * list. getView reuses a row's ViewHolder through the view tag. It then writes the split time, the
 * remarks and the signed amount, and picks an icon, a type label and colours from the bean's type,
 * status and ac codes. The current user's UserBean is fetched once when the adapter is built. It
 * is consulted only when an ac "4" record has status "2", to choose which of two wordings names
 * the other party.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.bill.BillBean;
import com.soltera.smartschool.teacher.bean.userinfo.UserBean;
import com.soltera.smartschool.teacher.config.UserConfigContext;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;

import java.util.ArrayList;

public class BillAdapter extends BaseAdapter {

    /**
     * The caller's list is kept by reference rather than copied, and getCount, getItem and getView
     * read it on every call.
     */
    private ArrayList<BillBean> listDatas;
    private Context context;
    /**
     * Taken from UserConfigContext in the constructor and not refreshed here. getView dereferences
     * its username, so it must be non-null whenever an ac "4", status "2" record is shown.
     */
    private UserBean userBean;

    public BillAdapter(ArrayList<BillBean> listDatas, Context context) {
        this.listDatas = listDatas;
        this.context = context;
        userBean = UserConfigContext.getUserBean();
    }

    @Override
    public int getCount() {
        // The row count follows the list's current size. After the caller edits the list,
        // notifyDataSetChanged is needed for the list view to ask again.
        return listDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return listDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids shift when items are inserted or removed
        // rather than staying tied to one bill.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rootView;
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so a new item_bill view is inflated
        // and its child lookups are cached once in a ViewHolder.
        if (convertView == null) {
            // 显示一个有数据的item
            rootView = LayoutInflater.from(context).inflate(R.layout.item_bill, null);
            holder = new ViewHolder(rootView);
            // Storing the holder in the tag is what lets the else branch cast getTag() back. Every
            // view this method returns carries a holder, so the cast holds for views it handed
            // out.
            rootView.setTag(holder);
        } else {
            rootView = convertView;
            holder = (ViewHolder) rootView.getTag();
        }
        // The bean's type, status and ac receive equals calls without null checks, so each must be
        // non-null for every record.
        final BillBean billBean = listDatas.get(position);
        // Utils.compareData must return text with a '#' separator: the part before it fills the
        // upper time line and the part after it fills the lower one. With no '#', the split yields
        // one element and reading index 1 throws ArrayIndexOutOfBoundsException.
        final String[] compareTimes = Utils.compareData(billBean.time).split("#");
        holder.tv_bill_item_time_top.setText(compareTimes[0]);
        holder.tv_bill_item_time_bottom.setText(compareTimes[1]);
        // The remark line always shows remarks. Its colour is set later by the type/status branch,
        // and the same remarks text is also spliced into the ac "4" labels.
        holder.tv_bill_item_pay_to_use.setText(billBean.remarks);
        // 设置字体样式
        if(billBean.ac.equals("2")) {
            holder.tv_bill_item_right_money.setText("-" + Utils.setStyleMoney(String.valueOf(billBean.money)));
        } else {
            holder.tv_bill_item_right_money.setText("+" + Utils.setStyleMoney(String.valueOf(billBean.money)));
        }
        // The amount colour depends only on status: "2" turns it red, and any other status,
        // including "1", gives the gray font colour, whatever the type.
        if (billBean.status.equals("2")) {
            holder.tv_bill_item_right_money.setTextColor(UIUtils.getColor(R.color.comm_red));
        } else {
            holder.tv_bill_item_right_money.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
        }
        // 设置交易类型和图片
        if(billBean.type.equals("1")) {
            // Any status other than "1" or "2", including unexpected values, gets the failed look:
            // the family's fail icon and gray type and remark text. Status "1" or "2" takes the
            // success look in the else branch.
            if(!billBean.status.equals("2") && !billBean.status.equals("1")) {
                // In the failed look, ac "1" to "3" map to fixed labels. Ac "4" always reads
                // my_bill_my_helps_who + remarks + my_bill_help_other_pay_des, and an ac beyond
                // "4" sets no label.
                if (billBean.ac.equals("1")) {
                    holder.tv_bill_item_pay_type.setText(UIUtils.getString(R.string.my_bill_recharge));
                } else if (billBean.ac.equals("2")) {
                    holder.tv_bill_item_pay_type.setText(UIUtils.getString(R.string.my_bill_buy_package));
                } else if (billBean.ac.equals("3")) {
                    holder.tv_bill_item_pay_type.setText(UIUtils.getString(R.string.my_bill_return));
                } else if (billBean.ac.equals("4")) {
                    holder.tv_bill_item_pay_type.setText(UIUtils.getString(R.string.my_bill_my_helps_who) + billBean.remarks + UIUtils.getString(R.string.my_bill_help_other_pay_des));
                }
                // The failed styling is applied after the label, whatever ac was, so even a row
                // with no matching ac gets the fail icon and gray text.
                holder.iv_bill_item_pay_type.setImageResource(R.mipmap.bill_zhifubao_fail);
                holder.tv_bill_item_pay_type.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                holder.tv_bill_item_pay_to_use.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
            } else {
                // The success look reuses the same ac "1" to "3" labels; only ac "4" adds the
                // status split below.
                if (billBean.ac.equals("1")) {
                    holder.tv_bill_item_pay_type.setText(UIUtils.getString(R.string.my_bill_recharge));
                } else if (billBean.ac.equals("2")) {
                    holder.tv_bill_item_pay_type.setText(UIUtils.getString(R.string.my_bill_buy_package));
                } else if (billBean.ac.equals("3")) {
                    holder.tv_bill_item_pay_type.setText(UIUtils.getString(R.string.my_bill_return));
                } else if (billBean.ac.equals("4")) {
                    // For ac "4" with status "2", the wording depends on whether remarks equals
                    // the logged-in username. If it does, billBean.username goes between
                    // my_bill_my_helps_who and my_bill_help_other_pay_des. Otherwise remarks goes
                    // between my_bill_who_help_me_pay_before and my_bill_who_help_me_pay. Status
                    // "1" falls to the else and reads like the failed-look label.
                    if(billBean.status.equals("2")) {
                        // equals is called on userBean.username, so a null userBean or username
                        // throws here, while a null remarks simply compares false. The match is
                        // exact and case-sensitive.
                        if(userBean.username.equals(billBean.remarks)) {
                            holder.tv_bill_item_pay_type.setText(UIUtils.getString(R.string.my_bill_my_helps_who) + billBean.username + UIUtils.getString(R.string.my_bill_help_other_pay_des));
                        }else {
                            holder.tv_bill_item_pay_type.setText(UIUtils.getString(R.string.my_bill_who_help_me_pay_before) + billBean.remarks + UIUtils.getString(R.string.my_bill_who_help_me_pay));
                        }
                    }else{
                        holder.tv_bill_item_pay_type.setText(UIUtils.getString(R.string.my_bill_my_helps_who) + billBean.remarks + UIUtils.getString(R.string.my_bill_help_other_pay_des));
                    }
                }
                // Success styling uses a green type label and black remark text, replacing the
                // gray that a recycled failed row may still carry.
                holder.iv_bill_item_pay_type.setImageResource(R.mipmap.bill_zhifubao_sucess);
                holder.tv_bill_item_pay_type.setTextColor(UIUtils.getColor(R.color.comm_green));
                holder.tv_bill_item_pay_to_use.setTextColor(UIUtils.getColor(R.color.comm_black));
            }
        }else if(billBean.type.equals("2")){
            // Type "2" repeats the type "1" logic exactly; only the icons differ,
            // bill_xianjin_fail and bill_xianjin_sucess.
            if (!billBean.status.equals("2") && !billBean.status.equals("1")) {
                if (billBean.ac.equals("1")) {
                    holder.tv_bill_item_pay_type.setText(UIUtils.getString(R.string.my_bill_recharge));
                } else if (billBean.ac.equals("2")) {
                    holder.tv_bill_item_pay_type.setText(UIUtils.getString(R.string.my_bill_buy_package));
                } else if (billBean.ac.equals("3")) {
                    holder.tv_bill_item_pay_type.setText(UIUtils.getString(R.string.my_bill_return));
                } else if (billBean.ac.equals("4")) {
                    holder.tv_bill_item_pay_type.setText(UIUtils.getString(R.string.my_bill_my_helps_who) + billBean.remarks + UIUtils.getString(R.string.my_bill_help_other_pay_des));
                }
                holder.iv_bill_item_pay_type.setImageResource(R.mipmap.bill_xianjin_fail);
                holder.tv_bill_item_pay_type.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                holder.tv_bill_item_pay_to_use.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
            } else {
                if (billBean.ac.equals("1")) {
                    holder.tv_bill_item_pay_type.setText(UIUtils.getString(R.string.my_bill_recharge));
                } else if (billBean.ac.equals("2")) {
                    holder.tv_bill_item_pay_type.setText(UIUtils.getString(R.string.my_bill_buy_package));
                } else if (billBean.ac.equals("3")) {
                    holder.tv_bill_item_pay_type.setText(UIUtils.getString(R.string.my_bill_return));
                } else if (billBean.ac.equals("4")) {
                    if(billBean.status.equals("2")) {
                        if(userBean.username.equals(billBean.remarks)) {
                            holder.tv_bill_item_pay_type.setText(UIUtils.getString(R.string.my_bill_my_helps_who) + billBean.username + UIUtils.getString(R.string.my_bill_help_other_pay_des));
                        }else {
                            holder.tv_bill_item_pay_type.setText(UIUtils.getString(R.string.my_bill_who_help_me_pay_before) + billBean.remarks + UIUtils.getString(R.string.my_bill_who_help_me_pay));
                        }
                    }else{
                        holder.tv_bill_item_pay_type.setText(UIUtils.getString(R.string.my_bill_my_helps_who) + billBean.remarks + UIUtils.getString(R.string.my_bill_help_other_pay_des));
                    }
                }
                holder.iv_bill_item_pay_type.setImageResource(R.mipmap.bill_xianjin_sucess);
                holder.tv_bill_item_pay_type.setTextColor(UIUtils.getColor(R.color.comm_green));
                holder.tv_bill_item_pay_to_use.setTextColor(UIUtils.getColor(R.color.comm_black));
            }
        }else if(billBean.type.equals("3")){
            // Type "3" follows the same logic with the bill_money_fail and bill_money_success
            // icons.
            if(!billBean.status.equals("2") && !billBean.status.equals("1")) {
                if (billBean.ac.equals("1")) {
                    holder.tv_bill_item_pay_type.setText(UIUtils.getString(R.string.my_bill_recharge));
                } else if (billBean.ac.equals("2")) {
                    holder.tv_bill_item_pay_type.setText(UIUtils.getString(R.string.my_bill_buy_package));
                } else if (billBean.ac.equals("3")) {
                    holder.tv_bill_item_pay_type.setText(UIUtils.getString(R.string.my_bill_return));
                } else if (billBean.ac.equals("4")) {
                    holder.tv_bill_item_pay_type.setText(UIUtils.getString(R.string.my_bill_my_helps_who) + billBean.remarks + UIUtils.getString(R.string.my_bill_help_other_pay_des));
                }
                holder.iv_bill_item_pay_type.setImageResource(R.mipmap.bill_money_fail);
                holder.tv_bill_item_pay_type.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                holder.tv_bill_item_pay_to_use.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
            }else{
                if (billBean.ac.equals("1")) {
                    holder.tv_bill_item_pay_type.setText(UIUtils.getString(R.string.my_bill_recharge));
                } else if (billBean.ac.equals("2")) {
                    holder.tv_bill_item_pay_type.setText(UIUtils.getString(R.string.my_bill_buy_package));
                } else if (billBean.ac.equals("3")) {
                    holder.tv_bill_item_pay_type.setText(UIUtils.getString(R.string.my_bill_return));
                } else if (billBean.ac.equals("4")) {
                    if(billBean.status.equals("2")) {
                        if(userBean.username.equals(billBean.remarks)) {
                            holder.tv_bill_item_pay_type.setText(UIUtils.getString(R.string.my_bill_my_helps_who) + billBean.username + UIUtils.getString(R.string.my_bill_help_other_pay_des));
                        }else {
                            holder.tv_bill_item_pay_type.setText(UIUtils.getString(R.string.my_bill_who_help_me_pay_before) + billBean.remarks + UIUtils.getString(R.string.my_bill_who_help_me_pay));
                        }
                    }else{
                        holder.tv_bill_item_pay_type.setText(UIUtils.getString(R.string.my_bill_my_helps_who) + billBean.remarks + UIUtils.getString(R.string.my_bill_help_other_pay_des));
                    }
                }
                holder.iv_bill_item_pay_type.setImageResource(R.mipmap.bill_money_success);
                holder.tv_bill_item_pay_type.setTextColor(UIUtils.getColor(R.color.comm_green));
                holder.tv_bill_item_pay_to_use.setTextColor(UIUtils.getColor(R.color.comm_black));
            }
        } else if (billBean.type.equals("4")) {
            // Type "4" follows the same logic with the bill_weixin_fail and bill_weixin_sucess
            // icons.
            if (!billBean.status.equals("2") && !billBean.status.equals("1")) {
                if (billBean.ac.equals("1")) {
                    holder.tv_bill_item_pay_type.setText(UIUtils.getString(R.string.my_bill_recharge));
                } else if (billBean.ac.equals("2")) {
                    holder.tv_bill_item_pay_type.setText(UIUtils.getString(R.string.my_bill_buy_package));
                } else if (billBean.ac.equals("3")) {
                    holder.tv_bill_item_pay_type.setText(UIUtils.getString(R.string.my_bill_return));
                } else if (billBean.ac.equals("4")) {
                    holder.tv_bill_item_pay_type.setText(UIUtils.getString(R.string.my_bill_my_helps_who) + billBean.remarks + UIUtils.getString(R.string.my_bill_help_other_pay_des));
                }
                holder.iv_bill_item_pay_type.setImageResource(R.mipmap.bill_weixin_fail);
                holder.tv_bill_item_pay_type.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                holder.tv_bill_item_pay_to_use.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
            } else {
                if (billBean.ac.equals("1")) {
                    holder.tv_bill_item_pay_type.setText(UIUtils.getString(R.string.my_bill_recharge));
                } else if (billBean.ac.equals("2")) {
                    holder.tv_bill_item_pay_type.setText(UIUtils.getString(R.string.my_bill_buy_package));
                } else if (billBean.ac.equals("3")) {
                    holder.tv_bill_item_pay_type.setText(UIUtils.getString(R.string.my_bill_return));
                } else if (billBean.ac.equals("4")) {
                    if(billBean.status.equals("2")) {
                        if(userBean.username.equals(billBean.remarks)) {
                            holder.tv_bill_item_pay_type.setText(UIUtils.getString(R.string.my_bill_my_helps_who) + billBean.username + UIUtils.getString(R.string.my_bill_help_other_pay_des));
                        }else {
                            holder.tv_bill_item_pay_type.setText(UIUtils.getString(R.string.my_bill_who_help_me_pay_before) + billBean.remarks + UIUtils.getString(R.string.my_bill_who_help_me_pay));
                        }
                    }else{
                        holder.tv_bill_item_pay_type.setText(UIUtils.getString(R.string.my_bill_my_helps_who) + billBean.remarks + UIUtils.getString(R.string.my_bill_help_other_pay_des));
                    }
                }
                holder.iv_bill_item_pay_type.setImageResource(R.mipmap.bill_weixin_sucess);
                holder.tv_bill_item_pay_type.setTextColor(UIUtils.getColor(R.color.comm_green));
                holder.tv_bill_item_pay_to_use.setTextColor(UIUtils.getColor(R.color.comm_black));
            }
        } else if (billBean.type.equals("5")) {
            // Type "5" uses the same bill_money images as type "3", so rows of these two types
            // cannot be told apart by icon.
            if (!billBean.status.equals("2") && !billBean.status.equals("1")) {
                if (billBean.ac.equals("1")) {
                    holder.tv_bill_item_pay_type.setText(UIUtils.getString(R.string.my_bill_recharge));
                } else if (billBean.ac.equals("2")) {
                    holder.tv_bill_item_pay_type.setText(UIUtils.getString(R.string.my_bill_buy_package));
                } else if (billBean.ac.equals("3")) {
                    holder.tv_bill_item_pay_type.setText(UIUtils.getString(R.string.my_bill_return));
                } else if (billBean.ac.equals("4")) {
                    holder.tv_bill_item_pay_type.setText(UIUtils.getString(R.string.my_bill_my_helps_who) + billBean.remarks + UIUtils.getString(R.string.my_bill_help_other_pay_des));
                }
                holder.iv_bill_item_pay_type.setImageResource(R.mipmap.bill_money_fail);
                holder.tv_bill_item_pay_type.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                holder.tv_bill_item_pay_to_use.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
            } else {
                if (billBean.ac.equals("1")) {
                    holder.tv_bill_item_pay_type.setText(UIUtils.getString(R.string.my_bill_recharge));
                } else if (billBean.ac.equals("2")) {
                    holder.tv_bill_item_pay_type.setText(UIUtils.getString(R.string.my_bill_buy_package));
                } else if (billBean.ac.equals("3")) {
                    holder.tv_bill_item_pay_type.setText(UIUtils.getString(R.string.my_bill_return));
                } else if (billBean.ac.equals("4")) {
                    if(billBean.status.equals("2")) {
                        if(userBean.username.equals(billBean.remarks)) {
                            holder.tv_bill_item_pay_type.setText(UIUtils.getString(R.string.my_bill_my_helps_who) + billBean.username + UIUtils.getString(R.string.my_bill_help_other_pay_des));
                        }else {
                            holder.tv_bill_item_pay_type.setText(UIUtils.getString(R.string.my_bill_who_help_me_pay_before) + billBean.remarks + UIUtils.getString(R.string.my_bill_who_help_me_pay));
                        }
                    }else{
                        holder.tv_bill_item_pay_type.setText(UIUtils.getString(R.string.my_bill_my_helps_who) + billBean.remarks + UIUtils.getString(R.string.my_bill_help_other_pay_des));
                    }
                }
                holder.iv_bill_item_pay_type.setImageResource(R.mipmap.bill_money_success);
                holder.tv_bill_item_pay_type.setTextColor(UIUtils.getColor(R.color.comm_green));
                holder.tv_bill_item_pay_to_use.setTextColor(UIUtils.getColor(R.color.comm_black));
            }
        }
        // When recycling, this is the same object that came in as convertView, now rebound to this
        // position.
        return rootView;
    }

    /**
     * Holds the row's child views, looked up once by id, so recycled rows skip repeated
     * findViewById calls.
     */
    public static class ViewHolder {

        public TextView tv_bill_item_time_top, tv_bill_item_time_bottom, tv_bill_item_pay_type, tv_bill_item_pay_to_use, tv_bill_item_right_money;
        public ImageView iv_bill_item_pay_type;
        public RelativeLayout rl_middle_item_container;
        public View rootView;

        /**
         * Each lookup expects that id to exist in item_bill with the cast widget class; a
         * different class fails here with ClassCastException.
         */
        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tv_bill_item_time_top = (TextView) rootView.findViewById(R.id.tv_bill_item_time_top);
            this.tv_bill_item_time_bottom = (TextView) rootView.findViewById(R.id.tv_bill_item_time_bottom);
            this.iv_bill_item_pay_type = (ImageView) rootView.findViewById(R.id.iv_bill_item_pay_type);
            this.tv_bill_item_pay_type = (TextView) rootView.findViewById(R.id.tv_bill_item_pay_type);
            this.tv_bill_item_pay_to_use = (TextView) rootView.findViewById(R.id.tv_bill_item_pay_to_use);
            this.rl_middle_item_container = (RelativeLayout) rootView.findViewById(R.id.rl_middle_item_container);
            this.tv_bill_item_right_money = (TextView) rootView.findViewById(R.id.tv_bill_item_right_money);
        }
    }
}
