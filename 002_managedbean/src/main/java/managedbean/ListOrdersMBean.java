/*
 * Session-scoped JSF bean that lists orders from the remote statistics facade, optionally filtered
 * by code, five per page. orderList reloads the orders and returns to the first page. getOrderView
 * returns the slice for the current page, and nextScreen and previousScreen change the page within
 * the list's bounds.
 */
package managedbean;

import ejb.QueryStadisticsFacadeRemote;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Properties;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;
import javax.naming.Context;
import javax.naming.InitialContext;

import jpa.OrderJPA;

@ManagedBean(name = "listOrders")
@SessionScoped

public class ListOrdersMBean implements Serializable{

	private static final long serialVersionUID = 1L;
	@EJB
	private QueryStadisticsFacadeRemote queryStadisticsRemote;
    private Collection <OrderJPA> ordersList;
    private int screen=0;
	private String codeFilter;
    protected Collection<OrderJPA> ordersListView;
    protected int numberOrders=0;
	
	/**
	 * The filter starts as the localized by.code label, which orderList reads as no filter. A
	 * failed initial load makes construction throw.
	 */
	public ListOrdersMBean() throws Exception {
		this.codeFilter=LanguageBean.getMessage("by.code");
		if (this.orderList(codeFilter).equals("errorView")) throw new Exception("The orders can't be listed");
	}

	public String getCodeFilter() throws Exception {
		return codeFilter;
	}

	public void setCodeFilter(String codeFilter) {
		this.codeFilter=codeFilter;
	}
	public String byCode() throws Exception{
		if (this.orderList(codeFilter).equals("errorView")) return "errorView";
		return "";
	}
	public String listOrder() throws Exception{
		if (this.orderList("").equals("errorView")) return "errorView";
		return "listOrdersView";
	}
	/**
	 * Advances only if the next page would start inside the list, e.g. with 10 orders page 1 is
	 * the last, because 2*5 is not below 10.
	 */
	public void nextScreen(){
		if((screen+1)*5<this.ordersList.size()){
			screen= screen+1;
		}
	}
	
	public void previousScreen(){
		if(screen>0){
			screen= screen-1;
		}
	}
	/**
	 * Rebuilds the current page on each call from orders at index screen*5 up to screen*5+4, and
	 * stores the full count in numberOrders.
	 */
	public Collection<OrderJPA> getOrderView() throws Exception{
    	int i=0;
    	ordersListView=new ArrayList<OrderJPA>();
		try {
			for(OrderJPA o:this.ordersList){
				if(i>=screen*5 && i<screen*5+5){
					ordersListView.add(o);
				}
				i++;
			}
			this.numberOrders=i;
		} catch (Exception e) {
			throw e;
		}
    	return ordersListView;
    }
	private String orderList(String byCode) throws Exception{
		final Properties prop = System.getProperties();
        final Context cont = new InitialContext(prop);
        this.screen=0;
		try {
			// The placeholder label is swapped for an empty string so that the facade lists all
			// orders.
			if(byCode.equals(LanguageBean.getMessage("by.code"))){
				byCode="";
			}
        	this.queryStadisticsRemote = (QueryStadisticsFacadeRemote) cont.lookup("FlexographicManagement/QueryStadisticsFacadeBean/remote");
			this.ordersList = this.queryStadisticsRemote.listOrders(byCode);
		} catch (Exception e) {
			return "errorView";
		} finally {
			cont.close();
		}
		return "listOrdersView";
	}
	public String getErrorView() {
		return "errorView";
	}
}
