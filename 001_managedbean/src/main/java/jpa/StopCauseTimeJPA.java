/*
 * Maps the stop_cause_time table, recording how many minutes an order was stopped for one stop
 * cause. Its identity is the pair of order and stop cause, each a many-to-one link read from the
 * getters.
 */
package jpa;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "FlexographicManagement.stop_cause_time")
public class StopCauseTimeJPA implements Serializable
{
	// ------------ fields
	private static final long serialVersionUID = 1L;
	private OrderJPA orderId;
	private StopCauseJPA stopCause;
	private int minutes;

	// -------------constructors
	public StopCauseTimeJPA()
	{
		super();
	}

	/**
	 * Wraps both ids in new entities that hold only the id, so a row can be keyed and linked
	 * without loading the order or the cause.
	 */
	public StopCauseTimeJPA(int orderid, int stopcause, int minutes)
	{
		this.orderId = new OrderJPA();
		this.orderId.setId(orderid);
		this.stopCause = new StopCauseJPA();
		this.stopCause.setId(stopcause);
		this.minutes = minutes;
	}

	// -------------methods
	public int getMinutes()
	{
		return minutes;
	}

	public void setMinutes(int minutes)
	{
		this.minutes = minutes;
	}

	/**
	 * Shares the orderid column that OrderJPA uses to gather its stop cause times.
	 */
	@Id
	@ManyToOne
	@JoinColumn(name = "orderid")
	public OrderJPA getOrderId()
	{
		return orderId;
	}

	public void setOrderId(OrderJPA orderId)
	{
		this.orderId = orderId;
	}

	@Id
	@ManyToOne
	@JoinColumn(name = "stopCause")
	public StopCauseJPA getStopCause()
	{
		return stopCause;
	}

	public void setStopCause(StopCauseJPA stopCause)
	{
		this.stopCause = stopCause;
	}
}
