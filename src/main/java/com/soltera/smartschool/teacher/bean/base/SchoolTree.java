/*
 * Keeps a college → major → grade hierarchy that is filled step by step and then flattened into
 * expandable adapter items. setCollogeList must run first, because collogeList is null until then,
 * and getColloge, setMajorList and factoryTree all walk it. setMajorList attaches majors to one
 * college. factoryTree then wraps each level in an item class that reports its type and level
 * constant, so the adapter can show colleges with majors nested under them and grades nested under
 * majors.
 */
package com.soltera.smartschool.teacher.bean.base;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.soltera.smartschool.teacher.bean.grade.GradeBean;
import com.soltera.smartschool.teacher.bean.select.CollogeBean;
import com.soltera.smartschool.teacher.bean.select.MajorBean;
import com.soltera.smartschool.teacher.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SchoolTree {
	static final String TAG = "SchoolTree";

	/**
	 * This is null until setCollogeList runs, and every method that walks it throws
	 * NullPointerException before that.
	 */
	private List<Colloge> collogeList = null;
	private String name;
	private int id;

	// 二级树的层级
	public static final int ITEM_LEVEL_COLLOGE = 1;
	public static final int ITEM_LEVEL_MAJOR = 2;
	public static final int ITEM_LEVEL_GRADE = 3;

	// 二级树数据类型
	public static final int ITEM_TYPE_COLLOGE = 1;
	public static final int ITEM_TYPE_MAJOR = 2;
	public static final int ITEM_TYPE_GRADE = 3;

	public SchoolTree(int id) {
		this.id = id;
	}
	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public List<Colloge> getCollogeList() {
		return collogeList;
	}
	/**
	 * Builds a new list, which replaces any earlier colleges along with majors already attached to
	 * them. Each wrapper starts with a null majorList, meaning its majors have not been loaded. A
	 * null argument fails at the size call in the log line.
	 */
	public void setCollogeList(List<CollogeBean> colloge) {
		LogUtil.d(TAG, "setCollogeList:colloge.size =  " + colloge.size());
		collogeList = new ArrayList<>();
		for(CollogeBean c : colloge) {
			Colloge t = new Colloge();
			t.collogeBean = c;
			t.majorList = null;
			collogeList.add(t);
		}
	}
	/**
	 * A linear search by college id. If ids repeat, the first match wins. Returns null when no
	 * college has the id.
	 */
	public Colloge getColloge(int collogeId) {
		for(Colloge c : collogeList) {
			if(c.getCollogeBean().id == collogeId) {
				return c;
			}
		}
		return null;
	}
	/**
	 * The list must not be empty, because get(0) throws on an empty list. Only the first major's
	 * college_id picks the college, and every major in the list goes under that college whatever
	 * its own college_id is. For example, majors with college_id 3 replace college 3's majors. If
	 * there is no college 3, nothing changes.
	 */
	public void setMajorList(List<MajorBean> majorList) {
		int collogeId = majorList.get(0).college_id;
		for(Colloge c : collogeList) {
			if(c.getCollogeBean().id != collogeId) {
				continue;
			}
			c.majorList = new ArrayList<>();
			for(MajorBean m : majorList) {
				Major t = new Major();
				t.setMajorBean(m);
				t.gradeBeans = null;
				c.majorList.add(t);
			}
			break;
		}

	}

	/**
	 * Only college items go into the returned list; majors and grades become sub-items. For
	 * example, college A with null majors and college B with major M holding grades g1 and g2 give
	 * [A, B]. A has no children, and B holds M, which holds g1 and g2.
	 */
	public List<MultiItemEntity> factoryTree() {
		List<MultiItemEntity> treeList = new ArrayList<>();
		ItemLevelColloge tc = null;
		ItemLevelMajor tm = null;
		ItemLevelGrade tg = null;
		for(Colloge c : getCollogeList()) {
			tc = new ItemLevelColloge();
			tc.setData(c);
			// A null majorList is the only case that skips building major children. An empty list
			// also yields a childless item, but it goes through the loop.
			if(c.majorList == null) {
				treeList.add(tc);
				continue;
			}
			for(Major m : c.majorList) {
				tm = new ItemLevelMajor();
				tm.setData(m);
				// A major with null gradeBeans is still added to its college, just with no grade
				// sub-items.
				if(m.gradeBeans == null) {
					tc.addSubItem(tm);
					continue;
				}
				for(GradeBean g : m.gradeBeans) {
					tg = new ItemLevelGrade();
					tg.setData(g);
					tm.addSubItem(tg);
				}
				tc.addSubItem(tm);
			}
			treeList.add(tc);
		}
		return treeList;
	}

	/**
	 * An inner class that is not static, so each instance is tied to a SchoolTree. majorList stays
	 * null until setMajorList targets this college.
	 */
	public class Colloge {
		CollogeBean collogeBean;
		List<Major> majorList;

		public CollogeBean getCollogeBean() {
			return collogeBean;
		}

		public void setCollogeBean(CollogeBean collogeBean) {
			this.collogeBean = collogeBean;
		}

		public List<Major> getMajorList() {
			return majorList;
		}

		public int getId() {
			return collogeBean.id;
		}
	}

	/**
	 * 专业
	 */
	public class Major {
		MajorBean majorBean;
		List<GradeBean> gradeBeans;

		public MajorBean getMajorBean() {
			return majorBean;
		}

		public void setMajorBean(MajorBean majorBean) {
			this.majorBean = majorBean;
		}

		public int getId() {
			return majorBean.id;
		}
	}

	public class ItemLevelColloge extends AbstractExpandableItem<ItemLevelMajor> implements MultiItemEntity {
		private Colloge colloge;

		public Colloge getData() {
			return colloge;
		}
		public void setData(Colloge colloge) {
			this.colloge = colloge;
		}

		public int getId() {
			return colloge.getId();
		}

		@Override
		public int getItemType() {
			return ITEM_TYPE_COLLOGE;
		}

		@Override
		public int getLevel() {
			return ITEM_LEVEL_COLLOGE;
		}
	}

	public class ItemLevelMajor extends AbstractExpandableItem<ItemLevelGrade> implements MultiItemEntity {

		private Major major;

		public Major getData() {
			return major;
		}
		public void setData(Major major) {
			this.major = major;
		}

		public int getId() {
			return major.getId();
		}

		@Override
		public int getItemType() {
			return ITEM_TYPE_MAJOR;
		}

		@Override
		public int getLevel() {
			return ITEM_LEVEL_MAJOR;
		}
	}

	public class ItemLevelGrade implements MultiItemEntity {

		private GradeBean gradeBean;

		public GradeBean getData() {
			return gradeBean;
		}
		public void setData(GradeBean gradeBean) {
			this.gradeBean = gradeBean;
		}

		/**
		 * The grade is identified by its sch_year_id, not by a field named id.
		 */
		public int getId() {
			return gradeBean.sch_year_id;
		}
		@Override
		public int getItemType() {
			return ITEM_TYPE_GRADE;
		}
	}

}
