/*
 * Lists orders for a session-scoped JSF page, optionally filtered by code, five per screen.
 * orderList fetches the collection through the QueryStadisticsFacadeRemote bean looked up by JNDI,
 * closes the naming context afterwards and turns any failure into the "errorView" outcome. Paging
 * state is the screen index, which orderList resets and the next and previous actions move;
 * getOrderView then copies that screen's orders into ordersListView.
 */
package managedbean;

import ejb.QueryStadisticsFacadeRemote;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Properties;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;
import javax.naming.Context;
import javax.naming.InitialContext;

import jpa.OrderJPA;

public @ManagedBean(name = "listOrders")
@SessionScoped
class ListOrdersMBean implements Serializable
{
	//*****  Variables  ****/
	private static final long serialVersionUID = 1L;
	/**
	 * Replaced by the JNDI lookup inside orderList before each query.
	 */
	@EJB
	private QueryStadisticsFacadeRemote queryStadisticsRemote;

	private Collection<OrderJPA> ordersList;
	//----- Screen ----
	private int screen = 0;

	//----- codeFilter ----
	private String codeFilter;


	protected Collection<OrderJPA> ordersListView = null;
	/**
	 * Total number of orders counted by the last getOrderView call, not just the ones shown.
	 */
	protected int numberOrders = 0;

	//**** Methods ****/
	public ListOrdersMBean() throws Exception
	{
		codeFilter = LanguageBean.getMessage("by.code");
		// The placeholder code filter becomes an empty filter in orderList, so the page opens with
		// every order; failure aborts bean creation.
		if (orderList(codeFilter).equals("errorView")) throw new Exception("The orders can't be listed");
	}

	//----- codeFilter -----
	public String getCodeFilter() throws Exception{return codeFilter;}
	public void setCodeFilter(String codeFilter) {this.codeFilter = codeFilter;}

	//----- byCode ------------------------------------------------
	public String byCode() throws Exception{if (orderList(codeFilter).equals("errorView")) return "errorView";return "";}

	//----- listOrder -----------------------------
	public String listOrder() throws Exception
	{
		// Lists all orders whatever code the user typed, leaving the stored codeFilter unchanged
		// because the parameter shadows the field.
		if (orderList("").equals("errorView")) return "errorView";
		return "listOrdersView";
	}

	//----- nextScreen()
	public void  nextScreen(){if (((screen+1)*5<ordersList.size())) ++screen;}


	//----- previousScreen()
	public void previousScreen(){if (screen>0) --screen;}


	//----- orderView -----
	public Collection<OrderJPA> getOrderView() throws Exception
	{
		int n=0;
		ordersListView = new ArrayList<OrderJPA>();
		try
		{
			Iterator<OrderJPA> iter = ordersList.iterator();
			while (iter.hasNext())
			{
				OrderJPA order = iter.next();
				// Window test: screen 1 keeps positions 5 to 9, so with 7 orders only positions 5
				// and 6 are added.
				if (n >= screen*5 && n <screen*5+5)
				{
					this.ordersListView.add(order);
				}
				++n;
			}
			numberOrders = n;
		}
		catch(Exception e){throw e;}
		return ordersListView;
	}



	//----- orderList() -------------------------------------------
	private String orderList(String codeFilter) throws Exception
	{
		Properties props = System.getProperties(); 
		Context ctx = new InitialContext(props);

		// Reset before the lookup, so even a failed query leaves paging at the first screen.
		screen = 0;
		try
		{
			// The placeholder text means no filter
			if(codeFilter.equals(LanguageBean.getMessage("by.code")))codeFilter = "";
			queryStadisticsRemote = (QueryStadisticsFacadeRemote)ctx.lookup("FlexographicManagement/QueryStadisticsFacadeBean/remote");
			ordersList = queryStadisticsRemote.listOrders(codeFilter);
			return "listOrdersView";
		}
		catch(Exception e){return "errorView";}
		finally{ctx.close();}
	}

	//----- errorView() --------------------------------------------
	public String getErrorView(){return "errorView";}
}
