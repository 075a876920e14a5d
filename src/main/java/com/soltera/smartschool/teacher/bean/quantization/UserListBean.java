/*
 * Keeps a list of UserBean rows, merges pages into it and updates check status per user.
 * update(UserListBean) replaces or appends rows by id, and update(UserBean) patches matching rows
 * in place. setCheckItemMapStatus changes CheckItemMap entries and may then mark a user selected,
 * while dump only logs.
 */
package com.soltera.smartschool.teacher.bean.quantization;

import com.soltera.smartschool.teacher.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class UserListBean {
	
	public static final String TAG = "UserListBean";

	public List<UserBean> list = new ArrayList<UserBean>();
	public int num;                         //请求的单页数据量
	public int pageNum;                     //请求的总页码数
	public int currentPage = 0;
	public int totalCount = 0;
	public int start = 0;

	/**
	 * A null userId targets every user; otherwise the loop stops after the first matching user. A
	 * checkItemId of -1 targets every entry. selectStatus is set true once all entries are nonzero
	 * but is never reset to false here. Returns true if any entry changed. Example: with entry
	 * statuses 1 and 0, setting the 0 entry to 1 marks the user selected.
	 */
	public boolean setCheckItemMapStatus(String userId, int checkItemId, int checkItemStatus) {
		boolean isUpdate = false;
		for(UserBean item : list) {
			// equals is called on the stored id, so when userId is given, a stored null id throws
			// NullPointerException.
			if(userId == null || item.id.equals(userId)) {
				for(UserBean.CheckItemMap map : item.checkItemMap) {
					if(map.id == checkItemId || checkItemId == -1) {
						map.checkStatus = checkItemStatus;
						isUpdate = true;
					}
				}
				boolean allCheck = true;
				// 是否需要更新selectStatus
				for(UserBean.CheckItemMap map : item.checkItemMap) {
					if(map.checkStatus == 0) {
						allCheck = false;
						break;
					}
				}
				// An empty checkItemMap also counts as all checked.
				if(allCheck) {
					item.selectStatus = true;
				}
				if(userId != null) {
					break;
				}
			}
		}
		return isUpdate;
	}
	/**
	 * 替换list中对应的UserBean，没有对应的则添加
	 * @param userListBean
	 */
	public void update(UserListBean userListBean) {
		// Works the same way as ListBean.update: counters are overwritten, and rows are matched by
		// id from the end and then replaced or appended.
		totalCount = userListBean.totalCount;
		num = userListBean.num;
		currentPage = userListBean.currentPage;
		pageNum = userListBean.pageNum;
		start = userListBean.start;
		
		// 遍历listBean
		for (UserBean item : userListBean.list) {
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
	 * 更新list中对应的UserBean
	 * @param userBean
	 */
	public void update(UserBean userBean) {
		// Unlike the list merge, this scans every row and patches all rows with a matching id,
		// copying five fields; unmatched input is not added. A null userBean.id throws
		// NullPointerException.
		for(UserBean item : list) {
			if(userBean.id.equals(item.id)) {
				item.checkStatus = userBean.checkStatus;
				item.editStatus = userBean.editStatus;
				item.selectStatus = userBean.selectStatus;
				item.checkItemMap = userBean.checkItemMap;
				item.priScopeRate = userBean.priScopeRate;
			}
		}
	}

	public void dump() {
		LogUtil.d(TAG, "dump userlistbean: size = " + list.size());
		for(UserBean item : list) {
			LogUtil.d(TAG, item.realName);
		}
	}

	public static class UserBean {
		
		public String id;
		public String userId;
		public int campusId;
		public String realName;
		public String headImg;
		public boolean checkStatus; // 是否被检查过
		public String buildId;
		public String studentNo;
		public int priScopeSum;
		public int allScopeSum;
		public String floorNum;
		public String wholeId;
		public int allScopeLowSum;
		public int priScopeLowSum;
		public String buildName;
		public boolean editStatus; // 是否被编辑过
		public int checkType; //检查类别
		public int checkItemCount; //检查条目总数
		public int termId;
		public String bedNo;
		public int collegeId;
		public String collegeName;
		public int classId;
		public String className;
		public int year;
		public int month;
		public int day;
		public int weekNo;
		public int checkIntervalType;  //检查周期类型
		public List<CheckItemMap> checkItemMap;
		public int pubScopeSum;
		public int pubScopeLowSum;
		public String roomNo;
		public String roomId;
		public boolean selectStatus; // 是否已选择
		public float priScopeRate;
		public String busiTime;
		public int weekNum;
		public int majorId;
		public String majorName;


		public static class CheckItemMap {
			public int id;
			public int checkStatus; // 是否已检查
			public String checkItem;
			public int weight;
		}

	}

}
