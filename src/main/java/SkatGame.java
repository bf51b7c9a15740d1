/*
 * Runs a three-seat card game, one round after another. startGame builds the deck and the agents,
 * dealRound deals a round, and applyRound or playTurn set up the declared game. Cards are then
 * played through chooseAiCard and playAiCard on a worker thread or through playHumanCard, and
 * finishTrick settles each trick until endRound returns every card to the deck and scoreRound
 * scores the round. seatOrder, currentSeat, phase, playedCards, piles and currentRound are shared
 * by all of these methods, and state changes are reported to Main.mainCanvas.game through
 * notifyState.
 */
import java.util.Vector;

public final class SkatGame
        implements Runnable
{

    /**
     * Counts rounds in which nobody played; only applyRound increments it, when given null.
     */
    public int playCount;
    /**
     * Incremented on every applyRound call, whether or not a game is played.
     */
    public int turnCount;
    /**
     * Adjusted only in scoreRound, including the overbid correction that moves one count from
     * losses to wins.
     */
    public int losses;
    public int wins;
    
    // bidding values
    public static final int[] BID_VALUES =
    {
        18, 
        20, 
        22, 
        23, 
        24, 
        27, 
        30, 
        33, 
        35, 
        36, 
        40, 
        44, 
        45, 
        46, 
        48, 
        50, 
        54, 
        55, 
        59, 
        60, 
        63, 
        66, 
        70, 
        72, 
        77, 
        80, 
        81, 
        84, 
        88, 
        90, 
        96, 
        99, 
        100, 
        108, 
        110, 
        117, 
        120, 
        121, 
        126, 
        130, 
        132, 
        135, 
        140, 
        143, 
        144, 
        150, 
        154, 
        156, 
        165, 
        168, 
        180, 
        192, 
        216, 
        240, 
        264, 
        288, 
        332, 
        356, 
        380
    };

  // state
  private UnitList deck;
  /**
   * Holds the two skat cards between deal and scoring. collectSkat and endRound read indices 0
   * and 1.
   */
  public UnitList skat;
  /**
   * Cards of the current trick. Index 0 is read as the lead in the legality checks and in
   * finishTrick, and the list is emptied into the deck after the third card.
   */
  public UnitList playedCards;
  /**
   * Holds three agents. A seat whose type string is neither "human" nor "c2", or whose
   * construction throws, stays null.
   */
  public Agent[] players;
  /**
   * seatOrder[i] is the seat that plays i-th in the current trick, filled by rotateSeats.
   */
  public int[] seatOrder;
  /**
   * Index into seatOrder, from 0 to 3; reaching 3 means all three cards of the trick are down.
   */
  public int currentSeat;
  /**
   * Phase 1 means a computer seat moves, 2 means a human seat moves and 3 means the trick is
   * complete and waits for finishTrick.
   */
  public int phase;
  /**
   * Copied from currentRound.declarer in applyRound; playTurn uses a local variable of the same
   * name instead.
   */
  private int declarer;
  /**
   * Advances by one modulo 3 in each endRound.
   */
  private int dealer;
  /**
   * Set to 1 by resetRound and incremented in finishTrick, so after the tenth trick it is 11 and
   * the round ends.
   */
  private int trickCount;
  public boolean finished = false;
  /**
   * -1 when nobody plays; the code labels 0 suit, 1 grand, 2 null and 3 Ramsch. Legality checks
   * and trick comparison read this field.
   */
  private int gameType;
  /**
   * Trump suit taken from selectedRound.trump; 0 to 3 select the suit texts in applyRound.
   */
  private int gameVariant;

  /**
   * Last numeric code passed to notifyState.
   */
  private int state;
  /**
   * Indices 0 to 2 mirror each seat's cards and index 3 holds the skat. dealCards recreates them,
   * playAiCard uses them to check ownership, and collectSkat moves cards between them.
   */
  private Vector piles[] = new Vector[4];
  /**
   * Refers to the same array as players, not to a copy.
   */
  public Agent[] playersView;
  
  /**
   * Rounds still to deal; each dealRound takes one, and at 0 the match ends.
   */
  public int decks = 0;
  
  /**
   * A new Tally for each dealt round; all scoring and jack flags are written into it.
   */
  public Tally currentRound;

  /**
   * Set from the trump text, then overwritten by the grand or null text in applyRound.
   */
  public String status = "";
  
  /**
   * Card chosen by chooseAiCard on the worker thread. playAiCard consumes it and resets it to
   * null.
   */
  public Card thinkCard = null;
  
  public SkatGame()
  {
    this.skat = new UnitList();
    playedCards = new UnitList();

    // Main.mainCanvas.game must exist before construction, since notifyState reports to it.
    notifyState( 1 );
  }  

  
  /**
   * nicks and players need at least three entries each, since seats 0 to 2 are read
   * unconditionally.
   */
  public final void startGame( int decks, String[] nicks, String[] players )
  {
    // A fresh, unshuffled 32-card deck; the shuffle happens in dealRound.
    deck = newDeck();      

    // Leftovers from an earlier match are dropped rather than returned to the deck.
    while ( skat.size() > 0 )
    {
      skat.removeAt( 0 );
    }
    while ( playedCards.size() > 0 )
    {
      playedCards.removeAt( 0 );
    }
    
    
    this.decks = decks;

    this.players = new Agent[3];
        
    for ( int j = 0; j < 3; j++ )
    {
      try
      {
        if ( "human".equals( players[j] ) )
        {
          this.players[j] = new SimplePlayer( j, nicks[j] );
        }
        else if ( "c2".equals( players[j] ) )
        {
          
          this.players[j] = new  UnitController();
          
          this.players[j].setSeat( j );
          this.players[j].setLabel( nicks[j] );
          
        }
      }
      catch (Exception ex )
      {
        // the seat stays empty
      }
    }

    this.playersView = this.players;
    seatOrder = new int[3];

    // The random value becomes seatOrder[0], so it also picks the first dealer.
    rotateSeats( Game.randomInt( 0, 2 ) );

    dealer = seatOrder[0];
    
    notifyState( 2 );
    
    dealRound();
  }
  
  
  /**
   * Deals only while rounds remain; otherwise it reports state 13 and shows the end message.
   */
  public final void dealRound()
  {
    if ( decks > 0 )
    {
      currentRound  = new Tally();
      decks--;

      // The deck must hold all 32 cards again here, which endRound and the rejected deals in
      // dealCards ensure.
      deck.shuffle();
      dealCards( players );
      
      notifyState( 3 );      
    }
    else
    {
      notifyState( 13 );
      Main.mainCanvas.game.showMessage( Game.texts[59], Game.texts[60] );
    }
  }
  
  /**
   * A null argument ends the round without scoring. Otherwise the declared game is copied into
   * currentRound, the declarer's jacks are recorded and the first player's phase is set.
   */
  public final void applyRound( Tally selectedRound )
  {
    turnCount++;
    
    Tally cur = this.currentRound;
    
    // Null means nobody plays. Game type -1 makes endRound skip scoring.
    if ( selectedRound == null )
    {
      // nobody plays
      notifyState( 10 );  
      
      // Game type -1 makes endRound skip scoring and show a zero result.
      gameType = -1;
      cur.gameType  = gameType;  
      playCount++;
      
      Main.mainCanvas.game.showMessage( Game.texts[47], Game.texts[48] );

      this.currentRound.lost = true;
      this.endRound();
      return;
    }    
    
    gameType = selectedRound.gameType;
    gameVariant = selectedRound.trump;

    // suit game, grand or null game
    if ( gameType == 0 || gameType == 1 || gameType == 2 )
    {      
      // Reconciles piles with the skat before play, for suit, grand and null games only.
      collectSkat( cur.declarer, false );
    }
        
    // notify game type
    String s;
    
    String s1 = new String();
    
    switch (  gameVariant )
    {
            case 0:
                s1 = Game.texts[35];
                status = Game.texts[35];
                break;
        
            case 1:
                s1 = Game.texts[36];
                status = Game.texts[36];
                break;
        
            case 2:
                s1 = Game.texts[37];
                status = Game.texts[37];
                break;
        
            case 3:
                s1 = Game.texts[38];
                status = Game.texts[38];
                break;
        
    }
    
    // For a suit game the label ends with ": " so that the trump text s1 can follow it in the
    // message.
    switch ( gameType )
    {
            case 0:

                s = Game.texts[32] + ": ";
                break;
            
            case 1:
                s = Game.texts[33];
                
                status = Game.texts[33];
                
                break;
            
            case 2:
                s = Game.texts[34];
                status = Game.texts[34];
                break;
                
            case 3:
                s = "Ramsch";
                break;
                
                default:
                    s = Game.texts[32] + ": ";
                    
    }
    
    // The announcement is shown and the skat handed to that seat only when players[2].isHuman().
    if ( this.isThirdPlayerHuman())
    {
        
        s = s + ' ' + s1 + "\n" + Game.texts[49] + ": " + players[cur.declarer].describe() + "\n" + Game.texts[50] + ": " + players[dealer].describe();
        
        Main.mainCanvas.game.showMessage( Game.texts[51], s );
        // The skat is handed only to seat 2, and only inside this branch.
        this.players[2].takeSkat( this.skat );
    }
    
    cur.gameType = gameType;
    cur.trump = gameVariant;
    cur.ouvert = false; // Ouvert
    // Resetting currentSeat makes seatOrder[0] lead the first trick.
    currentSeat = 0;
    this.declarer = cur.declarer;
    

    // check the declarer's jacks

    UnitList hand;    
    
    // containsKind is called with suits 0 to 3 (club, spade, heart, diamond) and kind 7, following
    // the jack comment. The flags feed the with/without multiplier in ScoreCalculator and are only
    // ever set to true here, on the fresh Tally.
    hand = this.players[declarer].getUnits();
    
    if ( hand.containsKind( 0, 7 ) )
    {
      cur.hasClubJack = true;
    }
    
    if ( hand.containsKind( 1, 7 ) )
    {
      cur.hasSpadeJack = true;
    }
    
    if ( hand.containsKind( 2, 7 ) )
    {
      cur.hasHeartJack = true;
    }
    
    if ( hand.containsKind( 3, 7 ) )
    {
      cur.hasDiamondJack = true;
    }
    
    // Tells every agent the declarer, the leading seat and the game; it also sets trickCount to 1
    // and clears finished.
    resetRound( gameType,gameVariant, false, false );
    this.notifyState( 8 );
    // If the leading seat is neither isComputer nor isHuman, phase keeps its previous value.
    if ( this.players[seatOrder[currentSeat]].isComputer() )
    {
      this.phase = 1;
      Main.mainCanvas.game.setPhase( 1 );
      
    }
    else 
    {
      if ( this.players[seatOrder[currentSeat]].isHuman() )
      {
        this.phase = 2;
      }
      
    
    }
    
  }
    
  
  public final boolean isDeclarerHuman( )
  {
    if (this.players[ this.currentRound.declarer ].isHuman() )
    {
      return true;
    }  
    else
    {
      return false;
    }
  }
  
  
  /**
   * true marks the round as not a hand game and reports state 7; false marks it as a hand game.
   */
  public final void setTakingSkat( boolean flag)
  {
    if ( flag )
    {
      // take up the skat
      
      finished = true;
      
      currentRound.handGame = false; // not Hand

      notifyState( 7 );
    }
    else
    {
      currentRound.handGame = true; // Hand
    
    }
  }
  
  /**
   * Drives a computer declarer. Ramsch reports state 7, a bid below 18 (the lowest entry of
   * BID_VALUES) is handled like nobody playing, and a human declarer returns at once so the user
   * interface continues.
   */
  public final void playTurn() 
  {
    Tally cur;
    
    cur = currentRound;
    
    if ( cur.gameType == 3 ) // Ramsch
    {
      notifyState( 7 );
      return;
    }
    
    if ( cur.bid < 18 )
    {
        applyRound( null );
        return;
    }
    
    if ( players[cur.declarer].isHuman() )
    {
      return;
    }
    
    // Possibly players takes skat
    if ( players[cur.declarer].takesSkat( false ) )
    {
      cur.handGame = false;
      players[cur.declarer].takeSkat( skat );

      // collectSkat reads both skat cards, so it runs only while skat still holds two.
      if ( skat.size() == 2 )
      {
        collectSkat( cur.declarer, false );        
      }    
    }
    else
    {
      cur.handGame = true;
    }
  
    
    // The agent's declareGame result is passed to the Tally overload of notifyState.
    notifyState( players[cur.declarer].declareGame() );

    // These locals are read from cur, not from the fields of the same names.
    int declarer = cur.declarer;

    int gameType = cur.gameType;
    int gameVariant = cur.trump;
    
    // 1 marks the declarer, 2 an opponent
    CardSolver.setRound(
            this.players[0].getUnits(),
            this.players[1].getUnits(),
            this.players[2].getUnits(),           
            declarer == 0 ? 1 : 2, 
            declarer == 1 ? 1 : 2, 
            declarer == 2 ? 1 : 2, 
            gameType, gameVariant );    
  }

  /**
   * Builds four suits of eight kinds each, 32 cards, in suit-major order.
   */
  public static final UnitList newDeck()
  {
    UnitList s = new UnitList();
        
    for ( int type = 0; type <= 3; ++type )
    {
      for ( int iter = 0; iter <= 7; ++iter )
      {
          s.add( new Card( type, iter ) );
      }
    }

    return s;
  }
  
  /**
   * Afterwards piles[3] holds exactly the two current skat cards, and every other card goes back
   * to seat p's pile. Example: if the declarer put two new cards into skat, those move from
   * piles[p] to piles[3] and the two old skat cards move back to piles[p].
   */
  private void collectSkat( int p, boolean gameAdded )
  {
    Card card;

    card = skat.get(0);
    
    // move the skat card to the skat pile unless it is already there
    if ( !piles[3].contains(card) )
    {
      piles[p].removeElement( card );
      piles[3].addElement( card );
    }

    card = skat.get(1);
    if ( !piles[3].contains(card) )
    {
      piles[p].removeElement( card );
      piles[3].addElement( card );
    }
    
    // All cards in the skat pile that are not the current skat cards
    // go back to the player
    
    for ( int i = 0; i < piles[3].size(); i++ )
    {
      card = (Card)piles[3].elementAt(i);
      
      // Compares by reference, so only the exact card objects now in skat stay in the pile.
      if ( card != skat.get(0) && card != skat.get(1) )
      {
        piles[3].removeElementAt( i );
      
        piles[p].addElement( card );
  
        // the following elements moved down by one
        i--;      
        }
    }
  }
  
  
  /**
   * Runs on the thread from startAsync. Any exception while choosing a card ends the round with
   * state 10, and the board is repainted in every case.
   */
  public final void run()
  {
    Main.mainCanvas.game.setStatus( Game.texts[58] );
    
    if (phase == 1 )
    {
      try
      {
        chooseAiCard();
      }
      catch( Exception ex )
      {

        notifyState( 10 );        
        endRound();
      
      }
    }
    
    Main.mainCanvas.game.repaint();
  }
  
  /**
   * Starts a new thread on each call; nothing here prevents two from running at once.
   */
  public final void startAsync()
  {         
    Thread t;
    
    t = new Thread( this );
    t.start();
  }

  
  /**
   * Plays the computer's chosen card. The card must be in that seat's pile and must be a legal
   * move unless it leads the trick, otherwise IllegalStateException is thrown. Nothing happens
   * when no card was chosen.
   */
  public final void playAiCard()
  {
    String message;
    if ( thinkCard != null )
    {
      if ( piles[seatOrder[currentSeat]].contains( thinkCard ) )
      {
        if ( playedCards.size() == 0
                || ( playedCards.size() > 0 && ScoreCalculator.isLegalMove(
                    this.thinkCard,
                    this.players[seatOrder[currentSeat]].getUnits(),
                    playedCards.get( 0 ),
                    gameType,
                    gameVariant ) ) )
        {
            // The card was already taken from the agent's hand by removeUnit in chooseAiCard, so
            // only the pile mirror is updated here.
            this.piles[seatOrder[currentSeat]].removeElement( thinkCard );
            
            players[seatOrder[currentSeat]].reset();
      
            playedCards.addInSlot( thinkCard, seatOrder[currentSeat] );                       
      
            currentSeat++;                 
            
            if (this.currentSeat < 3)
            {
                // For a computer seat only the canvas phase is set; the phase field keeps its
                // value.
                if ( players[seatOrder[currentSeat]].isComputer() )
                {
                    Main.mainCanvas.game.setPhase( 1 );
                }
                else
                {
                    
                    phase = 2;
                    
                }
            }
            else
            {
                // end of trick
      
                phase = 3;
                
                Main.mainCanvas.game.setPhase( 2 );
            }              

            Main.mainCanvas.game.updateBoard();
            
        }
        else
        {
            message = "AI played a card that is not allowed " + thinkCard;
            throw new IllegalStateException( message );
        
        }
      }
      else
      {
        message = "AI player played a card he doesn't own";
        throw new IllegalStateException( message );
      }
    }

    // Reached only when no exception was thrown.
    thinkCard = null;
  }
  
  
  /**
   * computeMove returns an index into the agent's hand, and removeUnit takes that card out and
   * returns it.
   */
  private void chooseAiCard()
  {
    if ( phase == 1 )
    {
        int sel = this.players[seatOrder[currentSeat]].computeMove(
            playedCards,
            players,
            seatOrder,
            currentSeat
        );
        this.thinkCard = this.players[seatOrder[currentSeat]].removeUnit( sel );
    }
  }
  
  
  // moves the chosen card from the human player's hand to the field
  public final void playHumanCard( int kind, int rank )
  {
    Card card;
    boolean deal;
    UnitList hand;
    
    deal = false;
    // A kind or rank of -1 means no selection, and nothing is played.
    if ( kind != -1 && rank != -1 )
    {
      hand = players[seatOrder[currentSeat]].getUnits();
      
        card = hand.get(hand.indexOfKind(kind, rank));
        // A card that leads the trick is always allowed.
        if (playedCards.size() == 0)
        {
            deal = true;
        }
        else if (ScoreCalculator.isLegalMove(card, hand,
            playedCards.get(0), this.gameType, this.gameVariant))
        {
            deal = true;
        }
    }
    
    if ( deal )
    {          
      card = players[seatOrder[currentSeat]].removeKind( kind, rank );
      
      // A human card always goes into slot 2, while computer cards use their seat number.
      playedCards.addInSlot( card, 2 );
      players[seatOrder[currentSeat]].reset();
      
      // Set before the seat check, then replaced by 3 if the trick is complete.
      phase = 1;
      
      currentSeat++;
      
      if ( this.currentSeat < 3 )
      {          
        Main.mainCanvas.game.setPhase( 1 );
      }
      else
      {
        // end of trick
        phase = 3;
        
        Main.mainCanvas.game.setPhase( 2 );
      }
    }
  }  
  
  /**
   * Finds the winning card by comparing card 1 with card 0 and then card 2 with the better of the
   * two, using card 0's suit as the lead. Example: if card 1 beats card 0 and card 2 does not beat
   * card 1, bestSeat is 1 and seatOrder[1] takes the trick.
   */
  public final void finishTrick()
  {
    int bestSeat = 0;
    if ( playedCards.get( 1 ).beats(
        playedCards.get( 0 ),
        gameType,
        gameVariant,
        playedCards.get( 0 ).suit ) )
    {

        bestSeat = 1;

    }
    if ( playedCards.get( 2 ).beats(
        playedCards.get( bestSeat ),
        gameType,
        gameVariant,
        playedCards.get( 0 ).suit ) )
    {
      bestSeat = 2;

    }
    
    for( int i = 0; i < 3; i ++ )
    {
        players[i].trickTaken( playedCards, seatOrder[bestSeat]);
    }
    
    // sum up the trick's points
    int points = 0;

    for ( int i=0; i < playedCards.size(); i++ )
    {
        points += playedCards.get(i).points;        
    }
    // The points of all three cards are credited to the winning seat.
    currentRound.addPoints( seatOrder[bestSeat], points );

    // cards to deck
    for ( int j=0; j < 3; j++ )
    {      
        // Three removals at index 0 empty the trick.
        this.deck.add( playedCards.removeAt(0) );
    }
    
    

    trickCount++;

    // null game: the declarer took a trick and loses
    if ( gameType == 2 && (seatOrder[bestSeat] ) == declarer )
    {         
      notifyState( 10 );

      currentRound.lost = true;
      endRound();
      return;
    }    

     
    if ( trickCount <= 10)
    {      
        // the winner of the trick leads next
        rotateSeats( seatOrder[bestSeat] );

        if ( players[seatOrder[currentSeat]].isComputer() )
        {
            phase = 1;
            Main.mainCanvas.game.setPhase( 1 );
        }
        
        else
        {
            phase = 2;
        }
    }
    else
    {
        // Reached after the tenth trick, when trickCount becomes 11.
        notifyState( 10 );
        currentRound.lost = false;

        // The skat points are credited to the declarer in endRound.
        currentRound.skatOwner = ( declarer );        
        endRound();

    }  
  }
  
  
  /**
   * Scores the round unless the game type is -1, then returns all hands, skat and trick cards to
   * the deck. The dealer advances and the seats rotate so the new dealer comes first.
   */
  private void endRound()
  {
    Tally r = this.currentRound;

    if ( r.gameType != -1 )
    {
      //score round

      // Skat points go to skatOwner before scoring. Example: skat cards worth 10 and 4 add 14.
      r.addPoints( r.skatOwner,
                      skat.get(0).points
                  + skat.get(1).points
                  );
      // The skat is emptied here, so the later skat loop has cards to move only when scoring was
      // skipped.
      while ( skat.size() > 0 )
      {
          deck.add( skat.removeAt(0) );
      }
      
      scoreRound( r );
    }
    else
    {
        r.rating = 0;
        Main.mainCanvas.game.showResult( 0 , 0 );
    }

    // collect cards

    for ( int j = 0; j < 3; j++ )
    {
      while ( players[j].getUnits().size() > 0 )
      {
          deck.add( players[j].getUnits().removeAt(0) );
      }
    }

    // kick the skat
    while ( skat.size() > 0 )
    {
        deck.add( skat.removeAt(0) );
    }
    
    // kick the field
    while ( playedCards.size() > 0 )
    {
        deck.add( playedCards.removeAt(0) );
    }
    
    // Example: dealer 2 becomes 0.
    dealer = ( dealer + 1 ) % 3;
    
    rotateSeats( dealer );
    
  }

  /**
   * Picks the result text, adjusts wins and losses, and marks schneider and schwarz from the point
   * sums. The rating is computed through evaluate and computeScore, and the result is shown only
   * when seat 2 is human.
   */
  private void scoreRound ( Tally round )
  {
    String item;
    int resultRating;
    
    // round is the same object as currentRound when called from endRound.
    int declarerSum = this.currentRound.getDeclarerPoints();
    int opponentsSum = this.currentRound.getDefenderPoints();
    
    if ( gameType == 2 && currentRound.lost )
    {
      item = Game.texts[52];
      wins++;

    }
    else
    {
        if (round.gameType == 2)
        {
          item = Game.texts[53];
          losses++;
            
          round.lost = false;
        }
        else if (declarerSum > opponentsSum)
        {
          item = Game.texts[54];
            if (round.gameType != 2)
            {
                // Replaces the placeholders "1234" and "4321" in the text with the declarer's and
                // the defenders' sums.
                item = Game.replace(item, "1234", "" + declarerSum);
                item = Game.replace(item, "4321", "" + opponentsSum);
            }
            losses++;            
            round.lost = false;
            
        }
        else
        {
          item = Game.texts[55];
            if (round.gameType != 2)
            {
                item = Game.replace(item, "1234", "" + declarerSum);
                item = Game.replace(item, "4321", "" + opponentsSum);
            }
            wins++;
            round.lost = true;            
        }
    }

    // Schneider is set when either side has at most 30 points. Example: a declarer sum of 28 sets
    // it.
    if (declarerSum <= 30 || opponentsSum <= 30)
    {
        round.schneider = true;
    }
                                              
    if (declarerSum == 0 || opponentsSum == 0)
    {
        round.schwarz = true;   
    }
    
    // The return value of computeScore is discarded; its side effects on lost and overbid, and the
    // rating read next, are what count. Example: trump 3 gives factor 9 and multiplier 2 gives 18;
    // a bid of 20 sets overbid and raises the multiplier to 3, giving 27.
    round.evaluate();
    ScoreCalculator.computeScore( round );
    
    resultRating = round.rating;
    
    if ( round.overbid )
    {
      // the declarer overbid
      item = Game.texts[56];
      // A round counted above as won by the points now counts as lost, and is counted once.
      if ( declarerSum > opponentsSum )
      {
        // Undoes the losses increment from the points branch above and counts a win instead.
        losses--;
        wins++;
      }
    }

    if ( isThirdPlayerHuman() )
    {
        Main.mainCanvas.game.showMessage( Game.texts[57], item );
        item = players[currentRound.declarer].describe();
        
        // The declarer's description is compared case-insensitively with texts 44 and 45 to choose
        // display variant 2 or 3; anything else uses 1.
        if ( item.toLowerCase().equals( Game.texts[ 44 ].toLowerCase() ) )
        {
            Main.mainCanvas.game.showResult( resultRating , 2);
        }
        else if ( item.toLowerCase().equals(Game.texts[45].toLowerCase()) )
        {
            Main.mainCanvas.game.showResult( resultRating , 3);
        }
        else
        {
            Main.mainCanvas.game.showResult( resultRating , 1);
            
        }
    }
  }
  
  /**
   * Deals three cards to each hand, two to the skat, then four and three each, so every hand gets
   * 10 cards. It tries up to three times until some hand together with the skat passes
   * hasStrongMajority, and a rejected deal goes back to the deck and is reshuffled.
   */
  private void dealCards( Agent[] seats ) 
  {
    for ( int i = 0; i < 4; i++ )
    {
      // one pile per player plus one for the skat
      piles[i] = new Vector();
    }

    int attempts = 0;
    boolean hasStrongMajority = false;
    // deal at most three times until a hand with the skat qualifies
    do 
    {
      attempts++;
      
      int numberInCards;
      int n;
      
      // one list per player
      UnitList hand1;
      UnitList hand2;
      UnitList hand3;
      
      // This local list shadows the field; its cards are copied into this.skat only when the deal
      // is kept.
      UnitList skat = new UnitList();
      UnitList[] hand =
      {
        hand1 = new UnitList(), hand2 = new UnitList(), hand3 = new UnitList()
      };
      
      
      // three rounds of 3, 4 and 3 cards, the skat after the first round
      for ( n = 0; n < 3; n++ )
      {
        for (int m = 0; m < 3; m++ )
        {

          // Rounds 0 and 2 deal three cards per hand and round 1 deals four.
          switch ( n )
          {
              
            case 0:
            case 2:
              numberInCards = 3;
              break;
            default:
              numberInCards = 4;
              break;
          }
          
          for ( int i = 0; i < numberInCards; i++ )
          {
            hand[m].add( deck.get(0) );
            deck.removeAt(0);
          }
        }
        if ( n == 0 )
        {
          skat.add( deck.get(0) );
          deck.removeAt(0);
      
          skat.add( deck.get(0) );
          deck.removeAt(0);
        }
      }
      
      // The copies let the skat be added for the test without changing the real hands.
      UnitList h1 = new UnitList( hand1 );
      h1.addAll( skat );
  
      UnitList h2 = new UnitList( hand2 );
      h2.addAll( skat );
  
      UnitList h3 = new UnitList( hand3 );
      h3.addAll( skat );

      hasStrongMajority = h1.hasStrongMajority() || h2.hasStrongMajority() || h3.hasStrongMajority();
    
      // the third deal is always kept
      if ( attempts == 3 )
      {
        // The third deal is accepted whatever the test says, so the loop always ends.
        hasStrongMajority = true;
      }

      for ( int i=0;i < hand.length; i++ ) 
      {
        for ( int j=0; j < hand[i].size(); j++ )
        {
          if ( hasStrongMajority )
          {
            // A kept card goes both into the pile mirror and to the agent.
            piles[i].addElement( hand[i].get(j) );
            seats[i].addUnit( hand[i].get(j) );
          }
          else
          {
            this.deck.add( hand[i].get(j) );
          }
        }
      }


      for ( int i=0; i < skat.size(); i++ ) 
      {
        if ( hasStrongMajority )
        {
          piles[3].addElement( skat.get(i) );

          this.skat.add( skat.get(i) );
        }
        else
        {
          this.deck.add( skat.get(i) );
        }

      }
    
      if ( !hasStrongMajority  )
      {
        this.deck.shuffle();
      }
    } 
    while ( !hasStrongMajority && attempts < 3 );    
  }
  
  
  /**
   * Example: 2 gives seatOrder {2, 0, 1}; currentSeat is reset so that seat leads.
   */
  private void rotateSeats( int newSeatOrder )
  {
    for ( int p=0; p < 3; p++ )
    {
      seatOrder[p] = ( newSeatOrder + p ) % 3;
    }

    currentSeat = 0;
  }

  private void resetRound( int newGameType, int variant, boolean plays, boolean laydown )
  {
    for( int i = 0 ; i < 3 ; i++ )
    {
        // applyRound passes false for plays and laydown.
        players[i].update( declarer, seatOrder[0], newGameType, variant, plays, laydown  );        
    }
    
    trickCount = 1;

    finished = false;
  }
  
    public final void notifyState( int source )
    {
        this.state = source;

        // The numeric code is wrapped in an Integer so both overloads report through the same
        // stateChanged call.
        Main.mainCanvas.game.stateChanged( this, new Integer( this.state ) );
    }

    public final void notifyState( Tally round )
    {
        Main.mainCanvas.game.stateChanged( this, round );
    }
  private boolean isThirdPlayerHuman( )
  {
    if ( this.players[2].isHuman() )
    {
      return true;
    }
    else
    {
      return false;
    }
  }

}
