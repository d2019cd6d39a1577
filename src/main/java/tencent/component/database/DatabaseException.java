package tencent.component.database;

public class DatabaseException extends RuntimeException {

    public DatabaseException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
