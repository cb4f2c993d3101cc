package io.card.payment;

import android.content.Intent;

final class R implements Runnable {
    private CardIOActivity a;

    R(CardIOActivity activity) {
        this.a = activity;
    }

    @Override
    public final void run() {
        this.a.getWindow().clearFlags(1024);
        this.a.getWindow().addFlags(512);
        Intent dataEntryIntent = new Intent(this.a, DataEntryActivity.class);
        if (this.a.g != null) {
            this.a.g.b();
            if (CardIOActivity.a != null && !CardIOActivity.a.isRecycled()) {
                CardIOActivity.a.recycle();
            }
            CardIOActivity.a = this.a.g.a();
        }
        if (this.a.j != null) {
            dataEntryIntent.putExtra("io.card.payment.scanResult", this.a.j);
            CardIOActivity.access$31800(this.a, null);
        }
        dataEntryIntent.putExtras(this.a.getIntent());
        dataEntryIntent.addFlags(1082195968);
        this.a.startActivityForResult(dataEntryIntent, CardIOActivity.e);
    }
}
