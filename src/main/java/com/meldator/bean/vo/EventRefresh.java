/*
 * Adds nothing to EventBase, so only its type tells it apart.
 */
package com.meldator.bean.vo;

import com.cloudfin.common.bean.vo.EventBase;

public class EventRefresh extends EventBase {
}
