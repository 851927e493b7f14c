/*
 * Holds one product's integer id and name, with plain accessors.
 */
package com.gc.consumer.model.response;

public class ProductlList {

    public int Id;
    public String ProductName;

    public int getId() {
        return Id;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    /**
     * Returns the product name for display wherever toString is used.
     */
    @Override
    public String toString() {
        return ProductName;
    }
}
