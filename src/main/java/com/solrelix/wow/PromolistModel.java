/*
 * Holds one promotion's strings as package-private fields with no behavior.
 */
package com.solrelix.wow;

public class PromolistModel {
	String usernames;
	String address1;
	String flyer;
	String discountpercent;
	String newdiscount;
	String promo_id;


}
