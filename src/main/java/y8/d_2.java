package y8;

import app.util.f0_2;

public abstract class d_2 extends f0_2 {
}
