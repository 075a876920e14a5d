/*
 * Groups bills into monthly YikatongBillGroup entries keyed by the yyyy-MM of create_time. Each
 * group keeps its bills, its first bill's time as top and the total money of bills whose
 * trade_type is not 1 as output.
 */
package com.soltera.smartschool.teacher.utils;

import com.soltera.smartschool.teacher.bean.yikatong.YikatongBill;
import com.soltera.smartschool.teacher.bean.yikatong.YikatongBillGroup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class YikatongGroupByUtil {

	public static List<YikatongBillGroup> GroupList(List<YikatongBill> beans) {

		// Sorts the caller's list in place by YikatongBill's natural order, which sets the order
		// of the months and of each month's bills.
		Collections.sort(beans);
		SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM");
		// LinkedHashMap keeps months in the order they are first met in the sorted list.
		Map<String, List<YikatongBill>> map=new LinkedHashMap<>();
		for (YikatongBill yikatongBill : beans) {
			List<YikatongBill> mlist=map.get(simpleDateFormat.format(new Date(yikatongBill.create_time)));
			if(mlist==null)
			{
				mlist=new ArrayList<>();
				mlist.add(yikatongBill);
				map.put(simpleDateFormat.format(new Date(yikatongBill.create_time)), mlist);
			}else{
				mlist.add(yikatongBill);
			}
		}
		List<YikatongBillGroup> list=new ArrayList<>();
		Set<String> keys=map.keySet();
		for (String string : keys) {
			YikatongBillGroup billGroup=new YikatongBillGroup();
			billGroup.title=string;
			billGroup.beans=map.get(string);
			// Groups are never empty, so get(0) is safe; it is the first bill of the month in
			// sorted order.
			billGroup.top=billGroup.beans.get(0).create_time;
			billGroup.output=getoutput(billGroup.beans);

			list.add(billGroup);
		}
		return list;
	}

	public static double getoutput(List<YikatongBill> beans)
	{
		double output=0;
		for (YikatongBill yikatongBill : beans) {
			// Bills with trade_type 1 are left out of the total; money is parsed as a double, and
			// text that is not a number throws.
			if(yikatongBill.trade_type!=1)
			{
				output+=Double.parseDouble(yikatongBill.money);
			}
		}
		return output;
	}
}
