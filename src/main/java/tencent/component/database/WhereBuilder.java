/*
 * Turns a chain of WhereCondition objects into a parameterized WHERE clause and a matching array
 * of bind values. The chain starts at current and follows each condition's
 * conjunction.fallbackSource until it reaches null. toSql emits "column operator ?" for each link,
 * joined by the conjunction label, and getValues collects the values in the same order. For
 * example, a single where("a").equalTo(1) gives "a = ?" and ["1"].
 */
package tencent.component.database;

import android.text.TextUtils;

import java.util.ArrayList;

public class WhereBuilder {

	/**
	 * Head of the chain; every walk starts here.
	 */
	WhereCondition current;
	
	public static WhereCondition where(final String column) {
		WhereBuilder b = new WhereBuilder();
		return b.newCondition(column);
	}
	
	WhereBuilder () {
	}

	/**
	 * Replaces current, so the newest condition becomes the start of both walks.
	 */
	WhereCondition newCondition(final String column) {
		current = new WhereCondition(column, this);
		return current;
	}
	
	public String toSql(){
		WhereCondition start = current;
		StatementPair conJunction = null;
		StringBuilder b = new StringBuilder();
		while(true){
			// Every condition reached must already have had a constraint set; otherwise
			// conjunction is null and this dereference throws.
			conJunction = start.conjunction;
			// Values are never inlined; the quoted flag on the condition is not consulted here.
			b.append(formatClause(false /*quoted*/, start.column, start.getOperator(), "?"));
			// A label that is null, empty or only whitespace adds nothing; any other label is
			// padded with single spaces.
			if(TextUtils.isEmpty(conJunction.label) == false 
					&& TextUtils.isEmpty(conJunction.label.trim()) == false){
				b.append(" ").append(conJunction.label).append(" ");
			}
			WhereCondition next = conJunction.fallbackSource;
			if(next == null) break;
			start = next;
		}
		return b.toString();
	}
	
	public String[] getValues(){
		WhereCondition start = current;
		
		ArrayList<String> values = new ArrayList<String>();
		while(start != null){
			StatementPair conJunction = start.conjunction;
			// Same traversal order as toSql, so the value at index i binds to the placeholder at
			// index i.
			values.add(start.value);
			start = conJunction.fallbackSource;
		}
		String[] result = new String[values.size()];
		return values.toArray(result);
	}
	
	private static String formatClause(boolean quoted, String column,
			String operator, String value) {
		return String.format(quoted ? "%s %s '%s'" : "%s %s %s",
				column, operator, value);
	}
	
}
