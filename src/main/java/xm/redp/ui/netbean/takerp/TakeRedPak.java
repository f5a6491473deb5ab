package xm.redp.ui.netbean.takerp;

public class TakeRedPak {
}
