/*
 * Holds lessons, the period timetable and a server time, and derives what to display from them.
 * todaylistUtil and todayScheduleUtil look up each lesson's period by section, fill in start and
 * end times, set the isafter, iscurrent and isBefore flags against the device clock, then drop
 * lessons whose section repeats. getCourrent picks the lesson to show from that processed list,
 * calling intimes, which checks TimeManager's server time against a period widened by four
 * minutes.
 */
package com.soltera.smartschool.teacher.bean.attendance;

import com.soltera.smartschool.teacher.bean.schedule.ScheduleBean;
import com.soltera.smartschool.teacher.utils.TimeManager;
import com.soltera.smartschool.teacher.view.toast.CustomToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import android.widget.Toast;

public class TeacherTodayList {


	private List<ScheduleBean> scheduleList;

    private List<TimerListBean> timerList;
    private long serverCurrentTime;

	public List<ScheduleBean> getScheduleList() {
		return scheduleList;
	}

	public void setScheduleList(List<ScheduleBean> scheduleList) {
		this.scheduleList = scheduleList;
	}

	public List<TimerListBean> getTimerList() {
		return timerList;
	}

	public void setTimerList(List<TimerListBean> timerList) {
		this.timerList = timerList;
	}
	public long getServerCurrentTime() {
		return serverCurrentTime;
	}

	public void setServerCurrentTime(long serverCurrentTime) {
		this.serverCurrentTime = serverCurrentTime;
	}


	/**
	 * Mutates and returns the input beans rather than copies; section n maps to timeList entry
	 * n-1. If timeList is null or shorter than a section, a toast is shown and the loop stops,
	 * leaving that lesson and all later ones out. Example: start "08:00", duration "45" gives
	 * endtime "08:45"; at 08:30 only iscurrent is true, at 07:50 only isafter, at 08:46 only
	 * isBefore.
	 */
	public static List<ScheduleBean> todaylistUtil(TeacherTodayList list, int onday) throws ParseException {
		List<ScheduleBean> scheduleList = new ArrayList<ScheduleBean>();
		List<ScheduleBean> orignlsc = list.getScheduleList();
		List<TimerListBean> timeList = list.getTimerList();//timerList
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		// Formatting now as HH:mm and parsing it back drops date and seconds, so ntime shares the
		// parsed start times' base and the checks compare time of day only; at 08:45:40 an 08:45
		// end still counts as current.
		String nstr = sdf.format(new Date()).toString();
		long ntime = sdf.parse(nstr).getTime();
		for (ScheduleBean bean : orignlsc) {
			bean.onday = onday;// 时间偏移量，与今天星期几有关
			if ((timeList == null) || (timeList.size()) < bean.section) {
				// 说明教学设置出了问题
				CustomToast.show("教学设置未设置，请联系管理员",
						Toast.LENGTH_LONG);
				break;
			}
			TimerListBean timerBean = timeList.get(bean.section - 1);// 对应序号的作息时间
			bean.starttime = timerBean.getStart_time();
			// 起始时间
			long startime = sdf.parse(timerBean.getStart_time()).getTime();
			long durationMillis = (Integer.parseInt(timerBean.getDuration())) * 60 * 1000;
			long end = startime + durationMillis;
			// 结束时间
			bean.endtime = sdf.format(new Date(end));

			if (ntime < startime) {
				bean.isafter = true;
			} else {
				bean.isafter = false;
			}
			if ((ntime >= startime) && (ntime <= end)) {
				bean.iscurrent = true;
			} else {
				bean.iscurrent = false;
			}

			if (end < ntime) {
				bean.isBefore = true;
			} else {
				bean.isBefore = false;
			}
			scheduleList.add(bean);
		}
        //去掉节次相同的重复课程
		return removeDuplicateSchedule(scheduleList);
	}
    //老师自己的课程
	public static List<ScheduleBean> todayScheduleUtil(TeacherTodayList list, int onday,String techerId,int classId) throws ParseException {
		// Same timing pass as todaylistUtil; only the last step differs, keeping lessons whose
		// teacher_id equals techerId and major_class_id equals classId.
		List<ScheduleBean> scheduleList = new ArrayList<ScheduleBean>();
		List<ScheduleBean> orignlsc = list.getScheduleList();
		List<TimerListBean> timeList = list.getTimerList();//timerList
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		String nstr = sdf.format(new Date()).toString();
		long ntime = sdf.parse(nstr).getTime();
		for (ScheduleBean bean : orignlsc) {
			bean.onday = onday;// 时间偏移量，与今天星期几有关
			if ((timeList == null) || (timeList.size()) < bean.section) {
				// 说明教学设置出了问题
				CustomToast.show("教学设置未设置，请联系管理员",
						Toast.LENGTH_LONG);
				break;
			}
			TimerListBean timerBean = timeList.get(bean.section - 1);// 对应序号的作息时间
			bean.starttime = timerBean.getStart_time();
			// 起始时间
			long startime = sdf.parse(timerBean.getStart_time()).getTime();
			long durationMillis = (Integer.parseInt(timerBean.getDuration())) * 60 * 1000;
			long end = startime + durationMillis;
			// 结束时间
			bean.endtime = sdf.format(new Date(end));

			if (ntime < startime) {
				bean.isafter = true;
			} else {
				bean.isafter = false;
			}
			if ((ntime >= startime) && (ntime <= end)) {
				bean.iscurrent = true;
			} else {
				bean.iscurrent = false;
			}

			if (end < ntime) {
				bean.isBefore = true;
			} else {
				bean.isBefore = false;
			}
			scheduleList.add(bean);
		}
        //只保留该老师该班级的课程，并去掉节次相同的重复课程
		return removeDuplicateSchedule2(scheduleList, techerId, classId);
	}

    /**
     * 判断当前课程
     * @param scheduleLists
     * @return
     */
	public static ScheduleBean getCourrent(List<ScheduleBean> scheduleLists) {
		// Needs a non-empty, already flagged list, else get(0) throws. Later checks override
		// earlier ones: the last iscurrent lesson, then the first lesson if not started, then the
		// last if all have ended. Only in a gap is court still null; the first isafter index is
		// then at least 1, so a-1 is valid. Example: lessons 08:00-08:45 and 08:55-09:40; at 08:52
		// intimes gives 1 and the second is shown, at 08:48 it gives 0 and the first stays.
		ScheduleBean court = null;
		for (ScheduleBean sdbean : scheduleLists) {
			if (sdbean.iscurrent == true) {
				court = sdbean;
			}

		}
		if (scheduleLists.get(0).isafter) {//第一节课没开始显示第一节
			court = scheduleLists.get(0);
		}
		if (scheduleLists.get(scheduleLists.size() - 1).isBefore) {//所有课程状态显示最后已结束
			court = scheduleLists.get(scheduleLists.size() - 1);
		}
		
		if (court == null) { //课程下课后到下一节上课前的时间
			for (ScheduleBean sdbean : scheduleLists) {
				if (sdbean.isafter == true) {
					court = sdbean;
					break;
				}
			}
			for (int a = 0; a < scheduleLists.size(); a++) {
				if (scheduleLists.get(a).isafter == true) {
					court = scheduleLists.get(a);
					int re = intimes(court.starttime, court.endtime);// 0代表还没到，1代表正在，2代表已结束
					
					if (re == 1) {//已进入下一节课的时间范围
						break;
					} else {
						court = scheduleLists.get(a-1);//仍显示上一节
						break;
					}
				}
			}
		}

		return court;
	}

    /**
     * 按节次查找课程
     * @param scheduleLists
     * @param setion
     * @return
     */
    public static ScheduleBean getCourrent(List<ScheduleBean> scheduleLists, int setion) {
        // Linear scan; when several lessons share the section the last match wins, and null means
        // none matched.
        ScheduleBean court = null;
        for (ScheduleBean sdbean : scheduleLists) {
            if (sdbean.section == setion) {
                court = sdbean;
            }

        }
        return court;
    }

	/**
	 * Keeps the first lesson per section in input order and skips nulls; sections 1, 2, 2, 3 yield
	 * 1, 2, 3 with the first of the two 2s.
	 */
	private static List<ScheduleBean> removeDuplicateSchedule(List<ScheduleBean> list) {
		List<ScheduleBean> scheduleList = new ArrayList<ScheduleBean>();

		HashMap map =new HashMap();
		for (ScheduleBean scheduleBean : list) {
			if (scheduleBean == null) {
				continue;
			}
			String key=scheduleBean.section +"";	//哪节课重复了

			if (key == null) {
				continue;
			}
			if (map.get(key) == null) {//不重复才添加
				map.put(key, scheduleBean);
				scheduleList.add(scheduleBean);
			}

		}
		map.clear();
		return scheduleList;
}

	/**
	 * The teacher and class test comes first, so a non-matching lesson in section 2 does not block
	 * a later matching one; teacherId must be non-null.
	 */
	private static List<ScheduleBean> removeDuplicateSchedule2(List<ScheduleBean> list,String teacherId,int majorId) {
		List<ScheduleBean> scheduleList = new ArrayList<ScheduleBean>();

		HashMap map =new HashMap();
		for (ScheduleBean scheduleBean : list) {
			if (scheduleBean == null) {
				continue;
			}
			String key=scheduleBean.section +"";	//哪节课重复了

			if (key == null) {
				continue;
			}


			if(teacherId.equals(scheduleBean.teacher_id) && majorId == scheduleBean.major_class_id){
                if (map.get(key) == null) {//不重复才添加
                    map.put(key, scheduleBean);
                    scheduleList.add(scheduleBean);
                }
            }

		}
		map.clear();
		return scheduleList;
	}


	/**
	 * Converts both strings and the server time, in the default time zone, to minutes since
	 * midnight and widens the period four minutes each side. Example: "08:00" to "08:45" gives 476
	 * to 529, inclusive; at 07:57 (477) the result is 1, at 08:50 (530) it is 2.
	 */
	public static int intimes(String start, String end) {//0还没到上课时间 1正在上课 2下课
		String st[] = start.split(":");
		String ed[] = end.split(":");
		int stime = Integer.parseInt(st[0]) * 60+ Integer.parseInt(st[1]) - 4; // 以分钟为单位
		int edtime = Integer.parseInt(ed[0]) * 60 + Integer.parseInt(ed[1])+ 4; // 以分钟为单位
		// 现在时间
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(TimeManager.getInstance().getServiceTime()));
		int h = calendar.get(Calendar.HOUR_OF_DAY);
		int m = calendar.get(Calendar.MINUTE);
		int time = h * 60 + m;
		if (time < stime) {
			return 0;
		} else if (time > edtime) {
			return 2;
		} else {
			return 1;
		}

	}
	/**
	 * One timetable period, chosen by its position in timerList (section minus one), not by sect.
	 */
	public static class TimerListBean {
		private int sect;

		public int getSect() {
			return sect;
		}

		public void setSect(int sect) {
			this.sect = sect;
		}

		private int id;
		private String start_time;// 起始时间
		private int teach_set_id;
		private String duration;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getStart_time() {
			return start_time;
		}

		public void setStart_time(String start_time) {
			this.start_time = start_time;
		}

		public int getTeach_set_id() {
			return teach_set_id;
		}

		public void setTeach_set_id(int teach_set_id) {
			this.teach_set_id = teach_set_id;
		}

		public String getDuration() {
			return duration;
		}

		public void setDuration(String duration) {
			this.duration = duration;
		}
	}

}
