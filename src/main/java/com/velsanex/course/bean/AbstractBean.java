package com.velsanex.course.bean;

import java.io.Serializable;

/**
 * Base of the beans that the caches keep.
 */
public abstract class AbstractBean implements Serializable {

	private static final long serialVersionUID = 1L;
}
