/*
 * Pairs a WhereCondition with a WhereBuilder; only the builder has a getter, while fallbackSource
 * and label stay package-visible and writable.
 */
package tencent.component.database;

public class StatementPair
{
    final WhereBuilder statement;
    final WhereCondition source;
    WhereCondition fallbackSource;
    String label;
    
    public StatementPair(WhereCondition source, WhereBuilder statement)
    {
        this.statement = statement;
        this.source = source;
    }
    
    public WhereBuilder getStatement() {
        return this.statement;
    }
}
