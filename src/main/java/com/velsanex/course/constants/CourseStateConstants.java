package com.velsanex.course.constants;

/**
 * Course states and class (lesson) states share one int space. Courses move 0 → 5 → 6 → 7 as their
 * times pass, and 15, 16, 17 and 20 are written to class records.
 */
public class CourseStateConstants {

	// 创建完等待发布时，章节未完全，课程不完全，1--4都不可取
	public static final int had_created = 0;
	
	// 报名状态：报名中5
	public static final int besignuping = 5;
	// 报名状态：停止报名6
	public static final int endsignup = 6;
	// 报名状态：系统自动取消课程7
	public static final int autocancel = 7;
	
	// 课程完成状态，付款给老师 ，再点才能置成此状态30
	public static final int COURSE_FINISH = 30;
	// 课程完成老师已经结账状态 40		
	public static final int COURSE_BALANCE = 40;
	//课程取消，报名人都已经退款的模式  41
	public static final int COURSE_CANCEL_REFUND = 41;
	
	//课程已被封禁
	public static final int COURSE_FORBID = 100;
	//课程已被删除
	public static final int COURSE_DELETE = 200;
		
	// 课程	未开始开班
  	public static final int COURSE_NOT_BEGIN =15 ;
  	//  课程	进行中
  	public static final int COURSE_IS_PROCESSING =16;
    // 已结课 
    public static final int COURSE_END =17;

    // 课程 取消 课节状态
  	public static final int COURSE_CLASS_CANCEL =20 ;
}
