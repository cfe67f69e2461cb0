package com.velsanex.course.cache;

import com.velsanex.course.bean.UserOrder;
import com.velsanex.course.dao.IUserOrderDAO;

import java.sql.Timestamp;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Orders change with every pass of the order thread, so they go straight to the DAO and are not
 * cached.
 */
@Service
public class UserOrderCache {

	@Autowired
	private IUserOrderDAO dao;

	public List<UserOrder> listOrdersPassTimeNotPay(Timestamp now) {
		return dao.listOrdersPassTimeNotPay(now);
	}

	public boolean insertOrUpdateOrder(UserOrder userOrder) {
		return dao.insertOrUpdateOrder(userOrder);
	}
}
