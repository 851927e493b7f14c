/*
 * Concrete ArrayList of ComplaintModel, fixing the element type in the class itself.
 */
package com.gc.consumer.model.response.complaintModel;

import java.util.ArrayList;

public class GensetArray extends ArrayList<ComplaintModel> {
}
