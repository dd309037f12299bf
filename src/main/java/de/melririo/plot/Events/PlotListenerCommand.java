/*
 * Handles every player command whose first word is /plot and carries out the plot subcommand named
 * by the second word. The handler splits the command text on spaces and branches on the part
 * count: exactly two parts, exactly three parts, or three or more. A three-part command passes
 * through both of the last two groups. Most subcommands find the plot under the player's position,
 * check owner, member or admin rights through plugin.Permission, and then write the change to the
 * area attributes, the category lists and the database in turn, so the three stores agree. All
 * shared state lives behind the plugin object; the listener keeps none of its own.
 */
package de.melririo.plot.Events;

import de.melririo.plot.Plot;

import net.risingworld.api.events.EventMethod;
import net.risingworld.api.events.Listener;
import net.risingworld.api.events.player.PlayerCommandEvent;
import net.risingworld.api.objects.Player;
import net.risingworld.api.utils.Area;

/**
 * Listener whose annotated method receives player command events. Any command whose first word is
 * not /plot falls through every branch without effect.
 */
public class PlotListenerCommand implements Listener 
{
    /**
     * The one link to the rest of the plugin. Through it the handler reaches plot lookup,
     * permissions, attributes, category lists, database, economy, config and server. It is set
     * once in the constructor and never replaced.
     */
    private final Plot plugin;

    //Namen Allgemeine Variablen:
    private final String Rot = "[#ff0000]";
    /**
     * Prefixes put in front of message text, in the bracketed hex color form the chat messages
     * use. Each section of the help, and each success or error reply, starts with one of these
     * three.
     */
    private final String Grün = "[#00ff00]";  	
    private final String Orange = "[#ffa500]";

    /**
     * Only stores the plugin reference. Every method call in the handler goes through it, so it
     * must not be null.
     */
    public PlotListenerCommand(Plot plugin)
    {
        this.plugin = plugin;
    }

    /**
     * The whole command set runs in this one method. Subcommand checks are separate if statements
     * rather than else-if, so each check is evaluated in turn. Because the names differ, at most
     * one of them matches per group. A second word that matches nothing gets no reply at all.
     */
    @EventMethod
    public void onPlayerCommandEvent(PlayerCommandEvent event) 
    {
    	//Wichtige Daten:
    	 Player player = event.getPlayer();
         // The text is the whole line as typed, including the leading slash and all arguments.
         // That is why the first part is compared with "/plot" and not "plot".
         String Command = event.getCommand(); //Ganzer Command
         // Splits on every single space, so repeated spaces give empty parts. Example:
         // "/plot  help" (two spaces) becomes ["/plot", "", "help"], which counts as three parts
         // and matches no two-part command.
         String[] cmd = Command.split(" "); //Teile der Command aufgesplittet
        
         // Only the first and second words are lowercased for matching, so "/PLOT Help" works.
         // Arguments in cmd[2] and later keep their case. A bare "/plot" has one part, fails the
         // length test and gets no reply.
         if (cmd[0].toLowerCase().equals("/plot") && (cmd.length >= 2)) //Wenn mit Command beginnt und mindestens 2 Teile
         {           
        	 // Example: "/plot info" splits into ["/plot", "info"], length 2, so only this group
        	 // runs. The exactly-three and three-or-more groups below are skipped.
        	 if (cmd.length == 2) //befehl /plot zb. /plot help 
        	 {
        		 if(cmd[1].toLowerCase().equals("help")){
        			 // A debug line goes out first, ahead of the help text, each time help
        			 // matches.
        			 player.sendTextMessage("Debug: Help Erkannt");
        			 player.sendTextMessage(Grün + "------For All Players-----");
        			 // cmd[0] is echoed exactly as typed, so a player who typed "/PLOT help" sees
        			 // "/PLOT" in every help line.
        			 player.sendTextMessage(Grün + cmd[0] + " help - Show the help");
        			 player.sendTextMessage(Grün + cmd[0] + " show ([own|all|buyable|busy|admin]) - Show plots");
        			 player.sendTextMessage(Grün + cmd[0] + " hide - Hide plots");
        			 player.sendTextMessage(Grün + cmd[0] + " buy - Buy an Plot");
        			 player.sendTextMessage(Grün + cmd[0] + " get - Only for New Player! - Free Plot");
        			 player.sendTextMessage(Grün + cmd[0] + " info - Get plot information");
        			 player.sendTextMessage("");
        			 player.sendTextMessage(Orange + "------For Owners-----");
        			 player.sendTextMessage(Orange + cmd[0] + " welcome [Msg] - Set the welcome-message");
        			 player.sendTextMessage(Orange + cmd[0] + " welcome - Delete the welcome-message");
        			 player.sendTextMessage(Orange + cmd[0] + " leave [Msg] - Set the welcome-message");
        			 player.sendTextMessage(Orange + cmd[0] + " leave - Delete the welcome-message");
                     player.sendTextMessage(Orange + cmd[0] + " setbuyable  - Set the plot buyable");
                     player.sendTextMessage(Orange + cmd[0] + " setbusy - Set the plot to busy");
                     player.sendTextMessage(Orange + cmd[0] + " setowner - Set a new owner of an plot");
                     player.sendTextMessage(Orange + cmd[0] + " setprice - Set a new price of an plot");
                     player.sendTextMessage(Orange + cmd[0] + " addmember - Add an Member to a plot");
                     player.sendTextMessage(Orange + cmd[0] + " removemember - Remove an Member from a plot");
        			 // The admin section is appended only for admins. Everyone else stops after
        			 // the owner section.
        			 if(player.isAdmin()){
            			 player.sendTextMessage("");
            			 player.sendTextMessage(Rot + "--------ONLY ADMIN---------");
            			 player.sendTextMessage(Rot + "(All Owner-Commands)");
                         player.sendTextMessage(Rot + cmd[0] + " select - Select a new plot");
                         player.sendTextMessage(Rot + cmd[0] + " cancel - Cencel selection");
                         player.sendTextMessage(Rot + cmd[0] + " remove - Delete a plot");
                         player.sendTextMessage(Rot + cmd[0] + " setadmin - Set the plot to an Admin-Plot");
                         player.sendTextMessage(Rot + cmd[0] + " setfornew - Set the plot to a 'ForNew-Plot'");
                         player.sendTextMessage(Rot + cmd[0] + " create [Preis] - Create a new plot with price");
                         player.sendTextMessage(Rot + cmd[0] + " removeowner - Delete a plot");
                     }
        			 
        		 }
        		 
        		 // Only players that Permission.isNewPlayer accepts may claim a plot this way.
        		 // Everyone else gets the refusal, wherever they stand.
        		 if (cmd[1].toLowerCase().equals("get")) 
        		 {
        			 if(plugin.Permission.isNewPlayer(player)){
                         // getPlotByPos can return null when the player stands in no area. isPlot
                         // then confirms that the area is a registered plot. The same pair of
                         // checks guards every position-based subcommand below.
                         Area area = plugin.Plot.getPlotByPos(player.getPosition());
                         if(area != null && plugin.Plot.PlotList.isPlot(area)){
                             // getPlot reports success as a boolean. Only true produces the
                             // confirmation; false sends nothing from here.
                             if(plugin.Plot.getPlot(area, player))
                             { player.sendTextMessage(Grün + "You have now this plot");}
                         }else{ player.sendTextMessage(Rot + "You must stand in a plot!");}  
        			 }else{ player.sendTextMessage(Rot + "You are not a new Player!"); }
        		 }
        		 
                 // No permission check here. Whether the purchase happens is decided by
                 // iConomy.buyPlot, and any false result is reported as a lack of money.
                 if(cmd[1].toLowerCase().equals("buy")){
                     Area area = plugin.Plot.getPlotByPos(player.getPosition());
                     if(area != null && plugin.Plot.PlotList.isPlot(area)){ 
                         if(plugin.iConomy.buyPlot(player, area)){
                             player.sendTextMessage(Grün + "You have buy this plot!");
                         }else{player.sendTextMessage(Rot + "You haven't enough money!");}
                     }else{ player.sendTextMessage(Rot + "You must stand in a plot!");}
                 }
        		 
                 // Admin only. A non-admin who types removeowner matches nothing and gets no
                 // reply. The owner value -1L is written to both the attribute and the database so
                 // they stay in step. No confirmation is sent.
                 if(cmd[1].toLowerCase().equals("removeowner") && player.isAdmin()){
                     Area area = plugin.Plot.getPlotByPos(player.getPosition());
                     if(area != null && plugin.Plot.PlotList.isPlot(area)){ 
                         plugin.Attribute.setArea.Owner(area, -1L);
                         plugin.Database.Plots.setOwner(area, -1L);
                     }       
                 }
                 
                 // Every value shown is read from the in-memory attributes, not from the database.
                 // The plugin's own dbID is printed next to the area's global ID.
                 if(cmd[1].toLowerCase().equals("info")){
                     Area area = plugin.Plot.getPlotByPos(player.getPosition());
                     if(area != null && plugin.Plot.PlotList.isPlot(area)){
                         player.sendTextMessage(Orange + "------- Plot-Info -------");
                         player.sendTextMessage(Orange + "ID: " +plugin.Attribute.getArea.dbID(area) + " (Global: " + area.getID()+ ")");
                         player.sendTextMessage(Orange + "Owner: " + plugin.Attribute.getArea.Owner(area));
                         player.sendTextMessage(Orange + "Members: "+plugin.Attribute.getArea.Members(area));
                         player.sendTextMessage(Orange + "Buyable: "+plugin.Attribute.getArea.Buyable(area));
                         player.sendTextMessage(Orange + "Price: "+plugin.Attribute.getArea.Price(area));
                         player.sendTextMessage(Orange + "AdminPlot: "+plugin.Attribute.getArea.AdminPlot(area));
                         player.sendTextMessage(Orange + "ForNew: "+plugin.Attribute.getArea.ForNew(area));
                         player.sendTextMessage(Orange + "MsgWelcome: "+plugin.Attribute.getArea.MsgWelcome(area));
                         player.sendTextMessage(Orange + "MsgLeave: "+plugin.Attribute.getArea.MsgLeave(area));
                         player.sendTextMessage(Orange + "-------------------------");
                     } 
                     else{ player.sendTextMessage(Rot + "You must stand in a plot!" );}     
                 }
                 
                 // Unlike the three-part form, this shows only the plot under the player, and only
                 // to its owner, a member or an admin. Anyone else standing in the plot gets no
                 // reply.
                 if(cmd[1].toLowerCase().equals("show")){
                     Area area = plugin.Plot.getPlotByPos(player.getPosition());
                     if(area != null && plugin.Plot.PlotList.isPlot(area)){
                         if(plugin.Permission.isPlayerOwner(area, player) || plugin.Permission.isPlayerMember(area, player)
                         		|| player.isAdmin()){
                             plugin.Plot.WorldArea.showOwn(area, player);
                         }
                     }
                     else{player.sendTextMessage(Rot + "You must stand in a plot!");}
                 }                  
                 
                 // No plot lookup takes place, so hide works wherever the player stands.
                 if(cmd[1].toLowerCase().equals("hide")){
                      plugin.Plot.WorldArea.hide(player);
                 }
                 
                 //Bereich Löschen
                 if(cmd[1].toLowerCase().equals("remove") && player.isAdmin()) 
                 {
                     // Admin only, and silent both for non-admins and when the player is not
                     // inside a plot.
                     Area area = plugin.Plot.getPlotByPos(player.getPosition());
                     if(area != null && plugin.Plot.PlotList.isPlot(area)) 
                     {
                          plugin.Plot.removePlot(area);
                     }
                 }
                 
                 //Auswahltool auswählen
                 if(cmd[1].toLowerCase().equals("select") && player.isAdmin()) {
                    // Admin only. Non-admins typing select get no reply.
                    player.enableAreaSelectionTool();
                 }
                   
                 //Auswahltool ausschalten
                 if(cmd[1].toLowerCase().equals("cancel")) {
                    // This has no admin check, so any player may switch the selection tool off.
                    player.disableAreaSelectionTool();
                 }
                 
                 //Setze Admin Bereich
                 if((cmd[1].toLowerCase().equals("setadmin") || cmd[1].toLowerCase().equals("sa")) && player.isAdmin()) {
                     Area area = plugin.Plot.getPlotByPos(player.getPosition());
                     if(area != null && plugin.Plot.PlotList.isPlot(area))
                     {
                     	 // A plot sits in exactly one of the four lists. The flag that is
                     	 // currently true picks the list the plot leaves. When no other flag is set
                     	 // the plot leaves BusyPlots, or AdminPlots if it is an admin plot already.
                     	 // Flag, list and database are changed together so they agree.
                     	 if(plugin.Attribute.getArea.ForNew(area)){
                              plugin.Attribute.setArea.ForNew(area, false);
                              plugin.List.ForNewPlots.remove(area);
                              plugin.Database.Plots.setForNew(area, false);
                         }else if(plugin.Attribute.getArea.Buyable(area)){
                              plugin.Attribute.setArea.Buyable(area, false);
                              plugin.List.BuyablePlots.remove(area);
                              plugin.Database.Plots.setBuyable(area, false);
                         }else{
                        	      plugin.List.BusyPlots.remove(area);
                        	      plugin.List.AdminPlots.remove(area);
                         }
                                                  
                     	 plugin.Attribute.setArea.AdminPlot(area, true);
                     	 plugin.List.AdminPlots.add(area);
                          plugin.Database.Plots.setAdminPlot(area, true);
                          // Example: a buyable plot gets Buyable false, leaves BuyablePlots and is
                          // written as non-buyable. It then gets AdminPlot true, joins AdminPlots,
                          // is written as admin, and its displayed area is refreshed with the
                          // "admin" kind.
                          plugin.Plot.WorldArea.Update.doUpdate(area, "admin", false);
                          player.sendTextMessage(Grün + "You have set the plot to a 'Admin-Plot'");
                     }
                     else{ player.sendTextMessage(Rot + "You must stand in a plot!");}   
                 }
                 
                 //Bereich auf Kaufbar setzen
                 if(cmd[1].toLowerCase().equals("setbuyable") || cmd[1].toLowerCase().equals("sbuy")) {
                     // The iConomy check comes before the position lookup. Without iConomy, the
                     // player gets the not-installed reply even when standing outside any plot.
                     if(plugin.iConomy.isPluginInstalled()){
                         Area area = plugin.Plot.getPlotByPos(player.getPosition());
                         if(area != null && plugin.Plot.PlotList.isPlot(area))
                         {
    	                     // Only owners and admins may change the category. Other players
    	                     // inside the plot get no reply.
    	                     if(plugin.Permission.isPlayerOwner(area, player) || player.isAdmin())
    	                     {
                                 // Same one-list rule as for setadmin: clear the current flag, or
                                 // leave BusyPlots (or BuyablePlots) if none other is set, before
                                 // marking the plot buyable.
                                 if(plugin.Attribute.getArea.ForNew(area)){
                                     plugin.Attribute.setArea.ForNew(area, false);
                                     plugin.List.ForNewPlots.remove(area);
                                     plugin.Database.Plots.setForNew(area, false);
                                 }else if(plugin.Attribute.getArea.AdminPlot(area)){
                                     plugin.Attribute.setArea.AdminPlot(area, false);
                                     plugin.List.AdminPlots.remove(area);
                                     plugin.Database.Plots.setAdminPlot(area, false);
                                 }else{
                                	 plugin.List.BusyPlots.remove(area);
                                	 plugin.List.BuyablePlots.remove(area);
                                 }
                                     
                                 // Example: a ForNew plot first loses its ForNew flag, list entry
                                 // and database value. Then it gains Buyable true, joins
                                 // BuyablePlots, is written as buyable, and is refreshed with the
                                 // "buyable" kind.
                                 plugin.Attribute.setArea.Buyable(area, true);
                                 plugin.List.BuyablePlots.add(area);
                                 plugin.Database.Plots.setBuyable(area, true);
                                 plugin.Plot.WorldArea.Update.doUpdate(area, "buyable", false);
                                 player.sendTextMessage(Grün + "You have set the plot to a 'Buyable-Plot'");
        	                 }
                         }else{ player.sendTextMessage(Rot + "You must stand in a plot!"); }
                     }else{
                     	player.sendTextMessage(Rot + "The plugin 'iConomy' is not installed!");
                     	if(player.isAdmin()){ player.sendTextMessage(Rot + "Please install 'iConomy' to use 'Buyable-Plot'!");}
                     	else{player.sendTextMessage(Rot + "You can't  use 'Buyable-Plot'!");}
                     }
                 }
                 
                 //Bereich für neue Spieler setzen
                 if((cmd[1].toLowerCase().equals("setfornew") || cmd[1].toLowerCase().equals("sfn")) && player.isAdmin()) {
                     // Admin only, also reachable through the short form "sfn". Non-admins get no
                     // reply.
                     Area area = plugin.Plot.getPlotByPos(player.getPosition());
                     if(area != null && plugin.Plot.PlotList.isPlot(area))
                     {
                         // Same one-list rule: the admin or buyable flag is cleared, or the plot
                         // leaves BusyPlots (or ForNewPlots), before it becomes ForNew.
                         if(plugin.Attribute.getArea.AdminPlot(area)){
                        	 plugin.Attribute.setArea.AdminPlot(area, false);
                        	 plugin.List.AdminPlots.remove(area);
                        	 plugin.Database.Plots.setAdminPlot(area, false);
                         }else if(plugin.Attribute.getArea.Buyable(area)){
                        	 plugin.Attribute.setArea.Buyable(area, false);
                        	 plugin.List.BuyablePlots.remove(area);
                        	 plugin.Database.Plots.setBuyable(area, false);
                         }else{
                        	 plugin.List.BusyPlots.remove(area);
                        	 plugin.List.ForNewPlots.remove(area);
                         }
                              
                         plugin.Attribute.setArea.ForNew(area, true);
                         plugin.List.ForNewPlots.add(area);
                         plugin.Database.Plots.setForNew(area, true);
                         // The refresh runs after all three stores change, with "fornew" as the
                         // kind of the plot's shown area.
                         plugin.Plot.WorldArea.Update.doUpdate(area, "fornew", false);
                         player.sendTextMessage(Grün + "You have set the plot to a 'ForNew-Plot'");
                     }else{ player.sendTextMessage(Rot + "You must stand in a plot!");} 
                 }
                 
                 //Bereich auf belegt setzen
                 if((cmd[1].toLowerCase().equals("setbusy")) || cmd[1].toLowerCase().equals("sbus")) {
                     Area area = plugin.Plot.getPlotByPos(player.getPosition());
                     if(area != null && plugin.Plot.PlotList.isPlot(area))
                     {          
	                	 // Admins pass for any plot. Owners pass only when the plot is neither an
	                	 // admin plot nor a ForNew plot. Everyone else, owners of such plots
	                	 // included, gets no reply.
	                	 if(player.isAdmin() || (plugin.Permission.isPlayerOwner(area, player)
	                	 		&& !plugin.Attribute.getArea.AdminPlot(area) && !plugin.Attribute.getArea.ForNew(area)))
	                	 {
	                         // Admin and ForNew flags are only cleared for admins, so an owner can
	                         // only turn a buyable plot busy. Busy has no flag of its own:
	                         // clearing the other flag is what the database keeps. A plot that is
	                         // busy already leaves BusyPlots, so it is never in it twice.
	                         if(plugin.Attribute.getArea.AdminPlot(area) && player.isAdmin()){
	                        	 plugin.Attribute.setArea.AdminPlot(area, false);
	                        	 plugin.List.AdminPlots.remove(area);
	                        	 plugin.Database.Plots.setAdminPlot(area, false);
	                         }else if(plugin.Attribute.getArea.Buyable(area)){
	                              plugin.Attribute.setArea.Buyable(area, false);
	                              plugin.List.BuyablePlots.remove(area);
	                              plugin.Database.Plots.setBuyable(area, false);
	                         }else if(plugin.Attribute.getArea.ForNew(area) && player.isAdmin()){
	                              plugin.Attribute.setArea.ForNew(area, false);
	                              plugin.List.ForNewPlots.remove(area);
	                              plugin.Database.Plots.setForNew(area, false);
	                         }else{
	                              plugin.List.BusyPlots.remove(area);
	                         }
         
	                          // Example: an owner on a buyable plot clears Buyable in memory, list
	                          // and database, and then the plot joins BusyPlots. No busy value is
	                          // written to the database on this path.
	                          plugin.List.BusyPlots.add(area);
	                          plugin.Plot.WorldArea.Update.doUpdate(area, "busy", false);
	                          player.sendTextMessage(Grün + "You have set the plot to a 'Busy-Plot'");
	                	 }
                     }else{ player.sendTextMessage(Rot + "You must stand in a plot!"); } 
                 }
                 
                 // With no text after "welcome", the stored message is replaced in both stores by
                 // the literal string "NULL". Both checks must pass: owner or admin, and then a
                 // permission group listed in config or admin. An owner outside those groups gets
                 // no reply.
                 if(cmd[1].toLowerCase().equals("welcome")){
                    Area area = plugin.Plot.getPlotByPos(player.getPosition());
                    if(area != null && plugin.Plot.PlotList.isPlot(area)){
                    	if(plugin.Permission.isPlayerOwner(area, player) || player.isAdmin()){ //Owner - Right: Edit WelcomeMSG
                    		if(plugin.config.GroupsEditEnterAndLeaveMsg.contains(player.getPermissionGroup()) || player.isAdmin()){ //Rechte on EnterAndLeave Msg
                    		    plugin.Attribute.setArea.MsgWelcome(area, "NULL");
                    		    plugin.Database.Plots.setMsgWelcome(area, "NULL");
                    		    player.sendTextMessage(Grün + "You have remove the welcome message");
                    		}
                    	}
                    }else{ player.sendTextMessage(Rot + "You must stand in a plot!"); }
                 }
                 
                 // Same double check as welcome. The leave message becomes the literal string
                 // "NULL" in memory and in the database.
                 if(cmd[1].toLowerCase().equals("leave")){
                     Area area = plugin.Plot.getPlotByPos(player.getPosition());
                     if(area != null && plugin.Plot.PlotList.isPlot(area)){
                     	if(plugin.Permission.isPlayerOwner(area, player) || player.isAdmin()){ //Owner - Right: Edit LeaveMSG
                     		if(plugin.config.GroupsEditEnterAndLeaveMsg.contains(player.getPermissionGroup()) || player.isAdmin()){ //Rechte on EnterAndLeave Msg
                     		    plugin.Attribute.setArea.MsgLeave(area, "NULL");
                     		    plugin.Database.Plots.setMsgLeave(area, "NULL");
                     		    player.sendTextMessage(Grün + "You have remove the leave message");
                     		}
                     	}
                     }else{ player.sendTextMessage(Rot + "You must stand in a plot!"); }
                 }
            }
        		 
            
            // Example: "/plot show busy" splits into three parts and runs here. The three-or-more
            // group below then runs too, but it only matches welcome and leave.
            if(cmd.length == 3){
                 if(cmd[1].toLowerCase().equals("show"))
                 {          
                     // The raw argument is stored for the player before it is checked. The final
                     // else resets it to "null" when the argument matches no category.
                     plugin.Attribute.setPlayer.waBereich(player, cmd[2]);
                     
                     // The argument is lowercased, so "/plot show BUSY" works as well.
                     if (cmd[2].toLowerCase().equals("fornew"))
                     {
                         //ForNew-Plots anzeigen
                         plugin.List.ForNewPlots.getAll().forEach(Sarea ->plugin.Plot.WorldArea.showForNewPlot(Sarea, player));
                         player.sendTextMessage(Grün + "All 'ForNew-Plots' are now displayed");
                     }
                     else if (cmd[2].toLowerCase().equals("buyable"))
                     {
                         //Buyable-Plots anzeigen
                         plugin.List.BuyablePlots.getAll().forEach(Sarea ->plugin.Plot.WorldArea.showBuyablePlot(Sarea, player));
                         player.sendTextMessage(Grün + "All 'Buyable-Plots' are now displayed");
                     }
                     else if (cmd[2].toLowerCase().equals("busy"))
                     {
                         //Busy-Plots anzeigen
                         plugin.List.BusyPlots.getAll().forEach(Sarea ->plugin.Plot.WorldArea.showBusyPlot(Sarea, player));
                         player.sendTextMessage(Grün + "All 'Busy-Plots' are now displayed");
                     }
                     else if (cmd[2].toLowerCase().equals("admin"))
                     {
                         //Admin-Plots anzeigen
                         plugin.List.AdminPlots.getAll().forEach(Sarea ->plugin.Plot.WorldArea.showAdminPlot(Sarea, player));
                         player.sendTextMessage(Grün + "All 'Admin-Plots' are now displayed");
                     }
                     else if (cmd[2].toLowerCase().equals("all"))
                     {
                         //All Plots anzeigen
                         plugin.List.BuyablePlots.getAll().forEach(Sarea ->plugin.Plot.WorldArea.showBuyablePlot(Sarea, player));
                         // Inside the busy list, the player's own plots go through showOwn and all
                         // others through showBusyPlot. The legend below separates own plots from
                         // busy ones.
                         plugin.List.BusyPlots.getAll().forEach(Sarea ->
                         {
                             if(plugin.Permission.isPlayerOwner(Sarea, player)){
                                 plugin.Plot.WorldArea.showOwn(Sarea, player);
                                 // Prints each owned busy area and its stored world area to
                                 // standard output.
                                 System.out.println("Sarea = "+Sarea);
                                 System.out.println("WorldArea = "+plugin.Attribute.getArea.PlotWorldArea(Sarea));
                             }else{
                                 plugin.Plot.WorldArea.showBusyPlot(Sarea, player);
                             }
                         });
                         plugin.List.AdminPlots.getAll().forEach(Sarea ->plugin.Plot.WorldArea.showAdminPlot(Sarea, player));
                         // The ForNew list is drawn last, after buyable, busy and admin. No plot
                         // lookup takes place, so this works anywhere.
                         plugin.List.ForNewPlots.getAll().forEach(Sarea ->plugin.Plot.WorldArea.showForNewPlot(Sarea, player));
                         player.sendTextMessage(Grün + "All Plots are now displayed");
                         player.sendTextMessage(Orange + "White = Your plots");
                         player.sendTextMessage(Orange + "Green = Buyable");
                         player.sendTextMessage(Orange + "Red = Busy");
                         player.sendTextMessage(Orange + "Yellow = For new players");
                         player.sendTextMessage(Orange + "Blue = Admin");

                     }
                     else if (cmd[2].toLowerCase().equals("own"))
                     {
                    	 //Nur Eigene Plots anzeigen
                         plugin.List.BusyPlots.getAll().forEach(Sarea ->
                         {
                             if(plugin.Permission.isPlayerOwner(Sarea, player)){ plugin.Plot.WorldArea.showOwn(Sarea, player); }
                         });
                     }
                     else
                     {
                         plugin.Attribute.setPlayer.waBereich(player, "null");
                         // The hint omits "fornew", although that argument is accepted above.
                         player.sendTextMessage(Rot + "Please write 'own', buyable', 'busy', 'admin' or 'all'");
                     }
                 }
                 
                 // Admin only. Example: "/plot create 150" parses to 150.0 and passes it to
                 // addNewPlot. "/plot create abc" throws NumberFormatException, sends the error,
                 // leaves the flag false, and so creates nothing.
                 if(cmd[1].toLowerCase().equals("create") && player.isAdmin())
                 {
                	 float price = 0;
                  	 boolean prüfer = false;
                  	 try{
                       	 price = Float.parseFloat(cmd[2]);
                       	 prüfer = true;
                   	 }catch(NumberFormatException ex)
                   	 {
                       	 player.sendTextMessage(Rot + "The price must be a number! For no price set '0'!");
                   	 }  
                  	 // The flag separates a parsed price from the default 0, so addNewPlot runs
                  	 // only after a successful parse.
                  	 if(prüfer){ plugin.Plot.addNewPlot(player, price); }  
                 }
                 
                 if(cmd[1].toLowerCase().equals("setowner")){
                      // The named player is looked up through the server. When the lookup returns
                      // null, nothing is sent and nothing changes.
                      Player p2 = plugin.server.getPlayer(cmd[2]);
                      if(p2 != null){
                          Area area = plugin.Plot.getPlotByPos(player.getPosition());
                          if(area != null && plugin.Plot.PlotList.isPlot(area)){
                              if(plugin.Permission.isPlayerOwner(area, player) || player.isAdmin()){
                                  // The attribute receives the Player object, while the database
                                  // receives that player's UID. No confirmation is sent to either
                                  // player.
                                  plugin.Attribute.setArea.Owner(area,p2);
                                  plugin.Database.Plots.setOwner(area, p2.getUID());
                              }
                          }else{ player.sendTextMessage(Rot + "You must stand in a plot!"); }
                      }
                 }
                 
                 if(cmd[1].toLowerCase().equals("setprice")){
                      float price;
                      try{
                          // Example: "12.5" gives 12.5f. A value that fails to parse sends the
                          // error and returns from the whole handler. Nothing later in the method
                          // could match setprice anyway.
                          price = Float.parseFloat(cmd[2]);
                      }catch(NumberFormatException ex){
                          player.sendTextMessage(Rot + "The price must be a number!");
                          return;
                      }
                      Area area = plugin.Plot.getPlotByPos(player.getPosition());
                      if(area != null && plugin.Plot.PlotList.isPlot(area)){
                          if(plugin.Permission.isPlayerOwner(area, player) || player.isAdmin()){
                             // The new price goes to the attribute and to the database under the
                             // same owner-or-admin check. No confirmation is sent.
                             plugin.Attribute.setArea.Price(area,price);
                             plugin.Database.Plots.setPrice(area, price);
                          }
                      }else{ player.sendTextMessage(Rot + "You must stand in a plot!");}
                 }
                 
                 if(cmd[1].toLowerCase().equals("addmember")){
                      Player p2 = plugin.server.getPlayer(cmd[2]);
                      if(p2 != null){
                          Area area = plugin.Plot.getPlotByPos(player.getPosition());
                          if(area != null && plugin.Plot.PlotList.isPlot(area)){
                              if(plugin.Permission.isPlayerOwner(area, player) || player.isAdmin()){
                                  // The member is added both in the area attributes, by Player,
                                  // and through plugin.Member, by UID. The confirmation names the
                                  // added player.
                                  plugin.Attribute.setArea.Members(area, p2, true);
                                  plugin.Member.addMember(area, p2.getUID());
                                  player.sendTextMessage(Grün + "You have added member '" + p2.getName() + "'");                               
                              }
                          }else{ player.sendTextMessage(Rot + "You must stand in a plot!");}
                      }
                 }
                 
                 if(cmd[1].toLowerCase().equals("removemember")){
                     Player p2 = plugin.server.getPlayer(cmd[2]);
                     if(p2 != null){
                         Area area = plugin.Plot.getPlotByPos(player.getPosition());
                         if(area != null && plugin.Plot.PlotList.isPlot(area)){
                             if(plugin.Permission.isPlayerOwner(area, player) || player.isAdmin()){
                                 // Mirror of addmember. The attribute entry is set to false and
                                 // plugin.Member drops the UID, both only for an owner or admin.
                                 plugin.Attribute.setArea.Members(area, p2, false);
                                 plugin.Member.removeMember(area, p2.getUID());
                                 player.sendTextMessage(Grün + "You have removed member '" + p2.getName() + "'");                               
                             }
                         }else{ player.sendTextMessage(Rot + "You must stand in a plot!");}
                     }
                 }

            }
            
            // Three parts also match this group, after the exactly-three group above. Longer
            // messages reach only this group: "/plot welcome Hi all" has four parts, so the
            // exactly-three group is skipped.
            if(cmd.length >= 3){
                if(cmd[1].toLowerCase().equals("welcome")){
                    // A limit of 3 keeps everything after the second space as one piece. "/plot
                    // welcome Hello there friend" becomes ["/plot", "welcome", "Hello there
                    // friend"]. With two spaces after "welcome", cmd2[2] keeps the leading space,
                    // as in " Hi".
                    String[] cmd2 = Command.split(" ", 3);
                    Area area = plugin.Plot.getPlotByPos(player.getPosition());
                    if(area != null && plugin.Plot.PlotList.isPlot(area)){
                    	if(plugin.Permission.isPlayerOwner(area, player) || player.isAdmin()){ //Owner - Right: Edit WelcomeMSG
                    		if(plugin.config.GroupsEditEnterAndLeaveMsg.contains(player.getPermissionGroup()) || player.isAdmin()){ //Rechte on EnterAndLeave Msg
                                // The full text is stored in memory and in the database. No
                                // confirmation is sent back.
                                plugin.Attribute.setArea.MsgWelcome(area, cmd2[2]);
                                plugin.Database.Plots.setMsgWelcome(area, cmd2[2]);
                    		}
                    	}
                    }else{ player.sendTextMessage(Rot + "You must stand in a plot!"); }
                 }
                 
                 if(cmd[1].toLowerCase().equals("leave")){
                     // Same limit-3 split as welcome, so the whole remaining text becomes the
                     // leave message.
                     String[] cmd2 = Command.split(" ", 3);
                     Area area = plugin.Plot.getPlotByPos(player.getPosition());
                     if(area != null && plugin.Plot.PlotList.isPlot(area)){
                     	if(plugin.Permission.isPlayerOwner(area, player) || player.isAdmin()){ //Owner - Right: Edit LeaveMSG
                     		if(plugin.config.GroupsEditEnterAndLeaveMsg.contains(player.getPermissionGroup()) || player.isAdmin()){ //Rechte on EnterAndLeave Msg
                                // As with welcome, the text goes to both stores only after both
                                // rights checks pass, and nothing is sent back.
                                plugin.Attribute.setArea.MsgLeave(area, cmd2[2]);
                                plugin.Database.Plots.setMsgLeave(area, cmd2[2]);
                     		}
                     	}
                     }else{ player.sendTextMessage(Rot + "You must stand in a plot!"); }
                 }
                 
            }
        
         }
       
     }
}
