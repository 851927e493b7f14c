package com.gc.consumer.interfaces;

import com.gc.consumer.model.response.complaintModel.Request;

/**
 * Taps on a complaint row of ComplaintsAdapter: onRootClick opens the complaint, onItemClick
 * passes a star rating for the complaint at that position.
 */
public interface ComplaintStatusOnClickItem {
    void onItemClick(int id, int star);

    void onRootClick(int id, Request request);
}
