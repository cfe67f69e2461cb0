package com.velsanex.user.webservice.intf;

import com.velsanex.user.bean.UserBasicInfo;

import org.apache.ibatis.annotations.Select;

/**
 * Stand-in for the user service (another server): a MyBatis mapper over the table
 * user_basic_info (stubs/user_basic_info.sql), so Spring hands it to whoever autowires it.
 */
public interface IEduUserService {
    /**
     * Null when the user has no row.
     */
    @Select("select * from `user_basic_info` where `uid`=#{uid}")
    UserBasicInfo getUserBasicInfo(long uid);
}
