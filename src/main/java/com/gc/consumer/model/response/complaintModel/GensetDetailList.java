/*
 * Concrete ArrayList of GensetHealth, fixing the element type in the class itself.
 */
package com.gc.consumer.model.response.complaintModel;

import com.gc.consumer.model.response.gensetDetail.GensetHealth;

import java.util.ArrayList;

public class GensetDetailList extends ArrayList<GensetHealth> {
}
