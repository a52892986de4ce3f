/*
 * Orders customers by sort letter, placing "@" first and "#" last and comparing all other letters
 * as strings. Equal letters compare as equal, so two "@" entries return 0.
 */
package com.ub.techexcel.tools;

import com.belvator.techexcel.info.Customer;

import java.util.Comparator;

public class PinyinAddserviceComparator implements Comparator<Customer> {

	public int compare(Customer o1, Customer o2) {
		
		// 按首字母排序，"@"排在最前，"#"排在最后
		if (o1.getSortLetters().equals(o2.getSortLetters())) {
			return 0;
		}
		if (o1.getSortLetters().equals("@")
				|| o2.getSortLetters().equals("#")) {
			return -1;
		} else if (o1.getSortLetters().equals("#")
				|| o2.getSortLetters().equals("@")) {
			return 1;
		} else {
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}

}
