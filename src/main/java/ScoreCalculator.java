public final class ScoreCalculator
{
  
  /**
   * Game types 0, 1 and 4 are scored by game value and type 2 by the fixed null values. Any other
   * type scores 0.
   */
  public final static int computeScore( Tally round )
  {
    int score = 0;

    switch ( round.gameType )
    {
      case 0: // suit game
        
      case 1: // grand
        
      case 4:
        score = computeGameValue( round );
        break;
      
      case 2: // null game
        score = computeOtherValue( round );
        break;
    }

    return score;    
  }

  private final static int computeGameValue( Tally round )
  {
    int value = 0;
    // The multiplier starts at 2 and grows by one per jack in an unbroken run from the club jack,
    // whether held or missing. Example: club and spade jack held, heart jack missing gives 3.
    int mult = 2;
    
    
    if ( round.hasClubJack )
    {
      // With:
      if ( round.hasSpadeJack )
      {
        mult++;
        if ( round.hasHeartJack )
        {
          mult++;
          if ( round.hasDiamondJack )
          {
            mult++;
          }
        }
      }
    }
    else  // Without:
    {
      if ( !round.hasSpadeJack ) 
      {
        mult++;
        if ( !round.hasHeartJack ) 
        {
          mult++;
          if ( !round.hasDiamondJack ) 
          {
            mult++;
          }
        }
      }
    }

    int extra = 0; 
    
    // The hand step counts only when the round is not already marked lost.
    if ( round.handGame && !round.lost )  // Hand
    {
      mult++;
    }

    if ( round.ouvert ) // Ouvert
    {
      mult++;
    }

    
    if ( round.schneider ) // Schneider
    {
      mult++;
      if ( round.schneiderAnnounced )
      {
        mult++;
      }
    }

    if ( round.schwarz ) // Schwarz
    {
      mult++;
      if ( round.schwarzAnnounced )
      {
        mult++;
      }
    }

    
    int factor = 0;
    // The factor depends on the game type: suit games use 9 to 12 for trump 3 down to 0, and grand
    // uses 24. Example: trump 2 with multiplier 3 gives 30.
    switch ( round.gameType )
    {
      case 0: // suit game
        
        switch ( round.trump )
        {
          case 3:
            factor = 9;
            break;
            
          case 2:
            factor = 10;
            break;
          
          case 1:
            factor = 11;
            break;
          
          case 0:
            factor = 12;
            break;
            
        }
        break;
        
      case 1: // grand
        factor = 24;
        break;
    }
    value = factor * mult;

    // the bid was higher than the game value
    if ( value < round.bid)
    {
      round.lost = true;
      round.overbid = true;
      
      // Raises the multiplier until the value reaches the bid. Example: factor 10, multiplier 2
      // and bid 23 give 30.
      while ( value < round.bid)
      {
        mult++;
        value = factor * mult;
      }
    }
    
    if ( round.lost ) 
    {
      // A lost game scores minus twice its value, so 30 becomes -60.
      value *= -2;
    }
    
    return value;
  }

  private final static int computeOtherValue( Tally round )
  {
    int value = 0;
    int factor;
    

    // Null values are 23, 35, 46 and 59. Hand and ouvert each select the higher one.
    if ( round.handGame && !round.lost )  // Hand
    {
      factor = 35;
      if ( round.ouvert ) // Ouvert
      {
        factor = 59;
      }
    }
    else  
    { 
      factor = 23;
      if ( round.ouvert ) // Ouvert
      {
        factor = 46;
      }
    }

    // raise the value until it reaches the bid
    while ( factor < round.bid )
    {
      // A bid above the chosen value loses the game and steps the value up one stage. Example: bid
      // 40 from 23 ends at 46, scored as -92.
      round.lost = true;
      if ( factor == 23 ) 
      {
        factor = 35;
        
      }
      else
      {
        if ( factor == 35 ) 
        {
          factor = 46;
        }
        else
        {
          if ( factor == 46 ) 
          {
            factor = 59;
          }
          else
          {
            // 59 is the highest value, so a higher bid is lost at it.
            break;
          }
        }
      }
    }

    
    int mult = 1;
    if ( round.lost ) 
    {
      mult = -2;
    }

    value = factor * mult;

    return value;
  }


  public static final boolean isLegalMove( Card card, UnitList hand, Card played, int gameType, int trumpSuit )
  {
    // The lead card itself is always playable.
    if ( card.sameAs( played ) )
    {
      return true;
    }
    boolean flag = false;
    
    if ( gameType == 2 ) // null game
    {
      return isLegalSimple( card, hand, played );
    }
    
    if ( card.followsSuit( trumpSuit ) )
    {
      if ( played.followsSuit( trumpSuit ) )
      {
        // both cards are trump
        flag = true;
      }
      else
      {
        // trump on a non-trump lead
        if ( !hand.canFollow( gameType, played.suit ) )
        {
          flag = true;
        }
      }
    }
    else 
    {
      if ( played.followsSuit( trumpSuit ) )
      {
        // non-trump on a trump lead: only allowed without trump in hand
        if ( !hand.hasTrump( trumpSuit ) )
        {
          flag = true;
        }
      }
    
      else
      {
        // neither card is trump
        
        if ( played.suit == card.suit )
        {
          // same suit as the lead
          flag = true;
        }
      
        else
        {
          if ( !hand.canFollow( gameType, played.suit ) )
          {
            flag = true;
          }
        }
      }
      
      
      
    // the hand holds no card of the lead's suit
    if ( !hand.hasSuit( played.suit ) )
    {
      // Reached only for a non-trump card. It can turn a refusal above into a legal move.
      if ( played.followsSuit( trumpSuit ) && hand.hasTrump( trumpSuit ) )
      {
        // trump was led and the hand still holds trump
      }
      else
      {
        flag = true;
      }
    }
    
    }
    return flag;
  }


  private static boolean isLegalSimple( Card card, UnitList hand, Card played )
  {
    boolean flag = false;
    
    // same suit as the lead, always allowed
    if ( card.suit == played.suit )
    {
      flag = true;
    }
    // other suit than the lead
    else
    {
      // In a null game any card is legal once the hand has none of the lead's suit.
      if ( !hand.hasSuit( played.suit ) )
      {
        // no card of the lead's suit in hand
        flag = true;
      }
    }
        
    return flag;
  }

}
