/*
 * Keeps a list of ClassBean rows and merges new pages into it. update takes the incoming paging
 * counters and, for each incoming row, replaces the stored row with the same id or appends it.
 * updateClass patches one stored row in place, and ClassBean sets or logs the check status of its
 * CheckItemMap entries.
 */
package com.soltera.smartschool.teacher.bean.quantization;

import com.soltera.smartschool.teacher.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ListBean {
	public List<ClassBean> list = new ArrayList<ClassBean>();
	public int num;
	public int pageNum;
	public int currentPage = 0;
	public int totalCount = 0;
	public int start = 0;

	/**
	 * Counters are overwritten, not summed, and the match scan runs backward and stops at the
	 * first hit. Example: stored ids [a,b] plus incoming [b,c] gives [a, new b, c]. A stored row
	 * with a null id throws NullPointerException when compared.
	 */
	public void update(ListBean listBean) {
		totalCount = listBean.totalCount;
		num = listBean.num;
		currentPage = listBean.currentPage;
		pageNum = listBean.pageNum;
		start = listBean.start;

		// 遍历listBean
		for (ClassBean item : listBean.list) {
			boolean count = true;
			int size = list.size();
			for (int i = size - 1; i >= 0; i--) {
				//相同时替换
				if (list.get(i).id.equals(item.id)) {
					list.set(i, item);
					count = false;
					break;
				}
			}
			//不同时添加
			if (count) {
				list.add(item);
			}
		}
	}
	
	/**
	 * Only the last matching row changes, and only in four fields; checkItemMap becomes shared by
	 * reference with item. No match leaves the list unchanged.
	 */
	public void updateClass(ClassBean item) {
		for (int i = list.size() - 1; i >= 0; i--) {
			ClassBean classBean = list.get(i);
			if(classBean.id.equals(item.id)) {
				classBean.checkStatus = item.checkStatus;
				classBean.allScopeRate = item.allScopeRate;
				classBean.editStatus = item.editStatus;
				classBean.checkItemMap = item.checkItemMap;
				break;
			}
		}
	}

	public static class ClassBean {
		public String id;               //班级评分统计唯一Id
		public String day;
		public String weekNo;        //周号
		public int userCount;                 //该班学生数目
		public int classId;                   //班级id
		public String className;
		public String floorNum;              //楼层号
		public String roomNo;                //寝室号
		public String roomId;                //寝室id
		public String buildId;               //楼栋id
		public String buildName;             //楼栋名字
		public boolean editStatus;
		public int checkIntervalType;        //检查周期类型
		public int priScopeLowSum;
		public int pubScopeLowSum;
		public int allScopeSum;              //总评得分
		public int priScopeSum;              //个人评分得分
		public int pubScopeSum;              //公共评分得分
		public int allScopeLowSum;
		public float allScopeRate;
		public float pubScopeRate;
		public boolean checkStatus;
		public String roomType;
		public int weekNum;
		public String busiTime;
		public int month;
		public int year;
		public String describtion;
		public int campusId;
		public int termId;
		public int checkType; //检查类别
		public int checkItemCount;
		public int collegeId;
		public String collegeName;
		public int majorId;
		public String majorName;
		public List<CheckItemMap> checkItemMap;


		/**
		 * 设置checkItemMap中的checkStatus
		 * @param id = -1时设置所有的
		 * @param checkStatus 新的检查状态
		 * @return : 是否有更新
		 */
		public boolean setCheckItemMapStatus(int id, int checkStatus) {
			// An id of -1 updates every entry; any other id updates every entry with that id, not
			// just the first. Returns true if any entry changed, and a null checkItemMap throws
			// NullPointerException.
			boolean isUpdate = false;
			for(CheckItemMap item : checkItemMap) {
				if(item.id == id || id == -1) {
					item.checkStatus = checkStatus;
					isUpdate = true;
				}
			}
			return isUpdate;
		}

		/**
		 * Logs the size and then one line per entry; throws NullPointerException if checkItemMap
		 * is null.
		 */
		public void dumpCheckItemMap() {
			LogUtil.d("ListBean.ClassBean", "dumpCheckItemMap: size=" + checkItemMap.size());
			for(CheckItemMap item : checkItemMap) {
				LogUtil.d("ListBean.ClassBean", "id=" + item.id + "， checkStatus=" + item.checkStatus + "， checkItem=" + item.checkItem +
						"， weight=" + item.weight);
			}
		}

		/**
		 * Inner, non-static class, so each instance needs an enclosing ClassBean.
		 */
		public class CheckItemMap {
			public int id;
			public int checkStatus;
			public String checkItem;
			public int weight;
		}
	}
}
