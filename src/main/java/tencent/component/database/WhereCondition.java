/*
 * Represents one column comparison in a WhereBuilder chain. Each constraint method records an
 * operator code, the value as a string and a quoted flag. It then returns a new StatementPair that
 * continues the chain. getOperator maps codes 1 to 6 to SQL operators and throws for any other
 * code.
 */
package tencent.component.database;

public class WhereCondition {
	
	String value;
	final String column;
	final WhereBuilder owner;
	StatementPair conjunction;
	int constraintType;
	boolean quoted = false;
	
	public WhereCondition(final String column, final WhereBuilder owner){
		this.owner = owner;
		this.column = column;
	}
	
	/**
	 * value equals v
	 */
	public StatementPair equalTo(final String v){
		// The string is marked quoted, but WhereBuilder.toSql still emits a placeholder and passes
		// the value separately.
		return setConstraint(1, v, true /*quoted*/);
	}
	
	public StatementPair equalTo(final int v){
		return setConstraint(1, Integer.toString(v), false /*quoted*/);
	}
	
	public StatementPair greaterThan(final long v){
		// Code 5 maps to ">" in getOperator.
		return setConstraint(5, Long.toString(v), false /*quoted*/);
	}
	
	private StatementPair setConstraint(int type, String v, boolean q) {
		this.constraintType = type;
		quoted = q;
		// Each call creates a fresh StatementPair, so setting a second constraint discards the
		// link returned by the first.
		conjunction = new StatementPair(this, owner);
		this.value = v;
		return conjunction;
	}
	
	public String getOperator() {
		switch (constraintType) {
		case 1: return "=";
		case 2: return "!=";
		case 3: return "<=";
		case 4: return ">=";
		case 5: return ">";
		case 6: return "<";
		default:
			// constraintType starts at 0, so calling this before any constraint is set throws,
			// with the code shown in hex.
			throw new RuntimeException(new IllegalArgumentException(
					"constraintType can't be " + Integer.toHexString(constraintType)));
		}
	}

}
