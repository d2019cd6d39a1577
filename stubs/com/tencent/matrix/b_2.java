// Stand-in for the Matrix APM SDK's environment info: keeps the environment it is given.
package com.tencent.matrix;

public class b_2 {
    public String environment;

    public b_2 a(String environment) {
        this.environment = environment;
        return this;
    }
}
