/*
 * Abstract base that joins AbstractAdapterRequest, ViewBuilderDelegate and Handler.Callback
 * without adding members.
 */
package com.lanmevel.doctorcancer.adapter;

import android.os.Handler;

import com.lanmevel.doctorcancer.interfaces.AbstractAdapterRequest;

public abstract class BaseAdapterRequest<T> extends AbstractAdapterRequest<T> implements ViewBuilderDelegate<T>,
        Handler.Callback
{

}
