/*
 * MyBatis access to orders: finding unpaid orders past their pay deadline and saving an order with
 * an upsert. The deadline test is inclusive, so an order due exactly at now counts as passed.
 */
package com.velsanex.course.dao;

import com.velsanex.course.bean.UserOrder;

import java.sql.Timestamp;
import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Repository;

@Repository
public interface IUserOrderDAO {
    public static final String TABLE_NAME = "`user_order`";

    /**
     * Unpaid orders (status 1) whose pay end time has passed.
     */
    @Select("select * from " + TABLE_NAME + " where `status`=1 and `pay_end_time`<=#{now}")
    List<UserOrder> listOrdersPassTimeNotPay(Timestamp now);

    /**
     * Updates every column but order_id when the row collides with an existing key, so an order's
     * status is changed by saving the whole bean; the boolean is true when the row count is
     * positive.
     */
    @Insert("insert into " + TABLE_NAME +
            "(`order_id`,`userid`,`course_id`,`class_id`,`status`,`pay_end_time`) values " +
            "(#{orderId},#{userid},#{courseId},#{classId},#{status},#{payEndTime}) " +
            "on duplicate key update `userid`=#{userid},`course_id`=#{courseId},`class_id`=#{classId},`status`=#{status},`pay_end_time`=#{payEndTime}")
    boolean insertOrUpdateOrder(UserOrder userOrder);
}
