package com.soltera.smartschool.teacher.bean.news;

import java.io.Serializable;

/**
 * label_one to label_three are absent from the sample and stay null until set.
 */
public class NewsBean implements Serializable {

    /**
     * thumbnail :
     * content : <p>Rallisson Peres (born January 9, 1986) is a Brazilian footballer who plays for Melbourne
     * Victory in Australian A-League.  Rallisson started his career in Cruzeiro, and plays a single season for
     * Villa Nova in 2007. He transferred to Made in Goianinense in order to win
     * Campeonato Goiano and acclaim public. </p>
     * <p>In May 2010, he transferred to newly promoted  in A-League for 1 year, but helped the team to get the 7th
     * place in the end of the season, and signed a new contract with the club in April 2011 worths $300.000.</p>
     * title : 卡卡录制新视频为妮可基德曼和凯特布兰切特搭档加油 这位大帅哥的颜值又铁血又深情
     * id : 4
     * create_time : 1425096745000
     * type : 2
     */

    public String thumbnail;
    /**
     * HTML text, as the <p> tags in the sample show.
     */
    public String content;
    public String title;
    public int id;
    /**
     * Epoch milliseconds, e.g. 1425096745000 in the sample.
     */
    public long create_time;
    public int type;// 1是项目广播 2是通知 3是代办 4 招聘 5引导项
    public String label_one;// 标签一
    public String label_two;  // 标签二
    public String label_three; // 标签三

}
