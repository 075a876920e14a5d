/*
 * Builds a full URL by prefixing the path with the config base chosen by urlFlag, where YJF uses
 * yjf_front_api. With no config loaded, the path comes back unchanged; an unrecognised flag yields
 * an empty string.
 */
package com.soltera.smartschool.teacher.http;

import com.soltera.smartschool.teacher.bean.config.PullConfigDataBean;
import com.soltera.smartschool.teacher.config.PullConfigContext;

public class ReplaceUrlUtils {

	public static String getUrl(int urlFlag, String path) {
		String mUrl = "";
		PullConfigDataBean configBean = PullConfigContext
				.getPullConfigDataBean();
		if (configBean == null) {
			return path;
		}
		if (urlFlag == UrlFlag.YJF_FLAG) {
			mUrl = configBean.yjf_front_api + path;
		} else if (urlFlag == UrlFlag.APP_FLAG) {
			mUrl = configBean.app_interface + path;
		} else if (urlFlag == UrlFlag.BLACK_FLAG) {
			mUrl = configBean.black_url + path;
		} else if (urlFlag == UrlFlag.SSO_FLAG) {
			mUrl = configBean.sso_api + path;
		}
		return mUrl;
	}
}
